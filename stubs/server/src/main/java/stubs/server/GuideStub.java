/*
 * STAND-IN, FOR TESTS AND THE START COMMAND ONLY. The RA server's app guide as the SDK's
 * GuideService reads it (GET ra/app-guide, no credentials), shown by FrequentlyQuestionsActivity:
 * {"mssAppGuide": [{"title": "…", "questions": [{"question": "…", "answer": "…"}]}]}
 * (MssAppGuideResult / MssAppGuide / Question). The sections and questions are this stub's own
 * data, kept in memory in the order they were added; a few are there from the start so the start
 * command shows a guide. Tests add theirs with addQuestion or start from clear().
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GuideStub {

    private final Map<String, List<String[]>> sections = new LinkedHashMap<>();

    GuideStub() {
        addQuestion("Mobile signature", "What is a mobile signature?",
                "A digital signature made on your phone with a key that only you can use, with your PIN.");
        addQuestion("Mobile signature", "What if I forget my PIN?",
                "Use \"Forgot PIN\" on the login screen; a code is sent to your registered number.");
        addQuestion("Certificates", "How do I get a certificate?",
                "From the menu choose \"Request a certificate\" and follow the identity check.");
    }

    /** Adds a question and its answer under the section of that title (the section is made if new). */
    public synchronized void addQuestion(String section, String question, String answer) {
        sections.computeIfAbsent(section, k -> new ArrayList<>()).add(new String[] {question, answer});
    }

    /** Removes every section. */
    public synchronized void clear() {
        sections.clear();
    }

    synchronized StubServers.Reply guide(StubServers.Req r) {
        JsonArray guides = new JsonArray();
        for (Map.Entry<String, List<String[]>> section : sections.entrySet()) {
            JsonArray questions = new JsonArray();
            for (String[] qa : section.getValue()) {
                JsonObject q = new JsonObject();
                q.addProperty("question", qa[0]);
                q.addProperty("answer", qa[1]);
                questions.add(q);
            }
            JsonObject guide = new JsonObject();
            guide.addProperty("title", section.getKey());
            guide.add("questions", questions);
            guides.add(guide);
        }
        JsonObject o = new JsonObject();
        o.add("mssAppGuide", guides);
        return StubServers.Reply.json(200, o);
    }
}
