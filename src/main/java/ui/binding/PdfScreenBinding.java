/*
 * View binding for a PDF screen. It holds a header, two buttons, four EmojiRepoResult labels, a
 * PDFView and the root ConstraintLayout. Field names do not all match the constructor's parameter
 * names, so a maintainer must follow the assignments to know which view each field holds. getRoot
 * returns the root layout.
 */
package ui.binding;

import views.EmojiRepoResult;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class PdfScreenBinding implements ViewBinding {
    public final ConstraintLayout header;
    public final MaterialButton nextButton;
    public final EmojiRepoResult nsatObtenu;
    public final EmojiRepoResult notes;
    public final MaterialButton backButton;
    public final EmojiRepoResult notesTitle;

    public final PDFView pdfView;
    public final EmojiRepoResult titleSat;
    /** The status row, where the page count of the loaded PDF goes. */
    public final EmojiRepoResult uploadedFilesRecycler;
    public final ConstraintLayout rootView;

    public PdfScreenBinding(ConstraintLayout constraintLayout, MaterialButton skipButton, MaterialButton continueButton, ConstraintLayout headerLayout, EmojiRepoResult title, EmojiRepoResult dateLabel, EmojiRepoResult subtitle, EmojiRepoResult completionDateLabel, PDFView pdfView) {
        this.rootView = constraintLayout;
        // skipButton is stored as nextButton and continueButton as backButton. title is stored as
        // titleSat, dateLabel as nsatObtenu and subtitle as notesTitle.
        this.nextButton = skipButton;
        this.backButton = continueButton;
        this.header = headerLayout;
        this.titleSat = title;
        this.nsatObtenu = dateLabel;
        this.notesTitle = subtitle;
        this.notes = completionDateLabel;
        // Holds the same object as notes, so writes through either field reach one view.
        this.uploadedFilesRecycler = completionDateLabel;
        this.pdfView = pdfView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
