/*
 * One guide entry pairing a question with its answer, readable through getters only.
 */
package org.elvatro.mss.msau.sdk.model.guide;

public class Question {
    private String question;
    private String answer;

    public String getAnswer() {
        return answer;
    }

    public String getQuestion() {
        return question;
    }
}
