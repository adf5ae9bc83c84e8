/*
 * A guide section: a title and its questions, exposed through getters only.
 */
package org.elvatro.mss.msau.sdk.model.guide;

public class MssAppGuide {
    private String title;
    private Question[] questions;

    public MssAppGuide() {
    }

    public Question[] getQuestions() {
        return questions;
    }

    public String getTitle() {
        return title;
    }
}
