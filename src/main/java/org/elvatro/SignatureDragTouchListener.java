/*
 * Lets the user drag or resize the signature box over the current PDF page. Each touch recomputes
 * the page size and the margins that centre the page inside the PDF view. Moves are clamped so the
 * box stays on the page. A drag keeps its anchor in startPoint and the box position in
 * lastPosition. Touches near the top corners resize the touched view to a square instead. The
 * activity's layoutReady flag is cleared on touch down and set once a drag moves, which gates the
 * top-left resize.
 */
package org.elvatro;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.PDFView;
import com.shockwave.pdfium.util.SizeF;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.ConfirmSignatureOnPdfActivity;

public class SignatureDragTouchListener implements View.OnTouchListener {

    public final ConfirmSignatureOnPdfActivity activity;
    public final PointF startPoint;
    public final PointF lastPosition;
    /**
     * Despite the name, updated on every event to the current touch position, so the corner test
     * uses where the finger is now.
     */
    public int touchDownX;
    public int touchDownY;

    public SignatureDragTouchListener(ConfirmSignatureOnPdfActivity context) {
        activity = context;
        startPoint = new PointF();
        lastPosition = new PointF();
        touchDownX = 0;
        touchDownY = 0;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        final int X = (int) event.getX();
        final int Y = (int) event.getY();
        final int width = view.getLayoutParams().width;
        final int height = view.getLayoutParams().height;

        touchDownX = (int) event.getX();
        touchDownY = (int) event.getY();

        final PDFView pdfView = activity.binding.pdfView;
        int currentPage = pdfView.getCurrentPage();
        // With no PDF loaded, the page size is 0 by 0, so each margin becomes half the view size.
        SizeF pageSize = (pdfView.pdfFile == null)
                ? new SizeF(0, 0)
                : pdfView.pdfFile.getPageSize(currentPage);
        // The margin centres the page horizontally: a 1080 wide view and a 1000 wide page give 40.
        float leftMargin = (activity.binding.pdfView.getWidth() - pageSize.getWidth()) == 0
                ? 0
                : (activity.binding.pdfView.getWidth() - pageSize.getWidth()) / 2;
        float topMargin = (activity.binding.pdfView.getHeight() - pageSize.getHeight()) == 0
                ? 0
                : (activity.binding.pdfView.getHeight() - pageSize.getHeight()) / 2;

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:

                startPoint.set(
                        event.getX(),
                        event.getY()
                );

                lastPosition.set(
                        activity.binding.signatureLayout.getX(),
                        activity.binding.signatureLayout.getY()
                );

                ConfirmSignatureOnPdfActivity.setLayoutReady(activity, false);

                break;

            case MotionEvent.ACTION_MOVE:

                // The new position is the start position plus finger travel, truncated to whole
                // pixels; for example, box at 100, touch down at 50 and finger at 80 give 130.
                float newX = (int) (lastPosition.x + event.getX() - startPoint.x);
                float newY = (int) (lastPosition.y + event.getY() - startPoint.y);

                // Touching the top corners resizes the signature instead of moving it
                if ((!activity.layoutReady && touchDownX < 60 && touchDownY < 60) || (touchDownY < 60 && touchDownX > width - 60)) {
                    final int min = 100;
                    final int currentSize = Math.max(width, height);
                    final int touchPoint = Math.max(X, Y);
                    final int refPoint = 0;
                    // Square size from the touch point. For a 200 box, X 30 and Y 40 give 200 - 70
                    // = 130, and X 150 gives 150. When both coordinates are negative, the result
                    // is the distance past the box, so -10 and -20 give 220.
                    final int resizedTo = (touchPoint > refPoint) ? (touchPoint <= (currentSize / 2)) ? currentSize - (X + Y) : touchPoint : Math.abs(Math.min(X, Y) - currentSize);
                    // A size of 100 or less, or one not below the page's smaller side, is ignored,
                    // and control falls through to the release handling below.
                    if (resizedTo > min && resizedTo < Math.min(pageSize.getWidth(), pageSize.getHeight())) {
                        view.getLayoutParams().width = resizedTo;
                        view.getLayoutParams().height = resizedTo;
                        view.requestLayout();
                        break;
                    }
                } else {
                    ConfirmSignatureOnPdfActivity.setLayoutReady(activity, true);

                    // Clamp example: margin 40, page 1000 and box 200. An x of 900 would end at
                    // 1100, past 1040, so x becomes 840; an x of 20 becomes 40.
                    newX = newX < leftMargin
                            ? leftMargin
                            : (activity.binding.signatureLayout.getWidth() + newX) > (leftMargin + pageSize.getWidth())
                            ? (leftMargin + pageSize.getWidth() - activity.binding.signatureLayout.getWidth())
                            : newX;
                    newY = newY < topMargin
                            ? topMargin
                            : (activity.binding.signatureLayout.getHeight() + newY) > (topMargin + pageSize.getHeight())
                            ? (topMargin + pageSize.getHeight() - activity.binding.signatureLayout.getHeight())
                            : newY;

                    activity.binding.signatureLayout.setX(newX);
                    activity.binding.signatureLayout.setY(newY);

                    lastPosition.set(
                            activity.binding.signatureLayout.getX(),
                            activity.binding.signatureLayout.getY()
                    );
                }

            // Runs on finger lift and, because the move case has no break, after each drag move
            // too. It clamps the view's own position to the page and animates the box there.
            case MotionEvent.ACTION_UP:

                float initX = view.getX();
                float initY = view.getY();

                newX = initX < leftMargin
                        ? leftMargin
                        : (activity.binding.signatureLayout.getWidth() + initX) > (leftMargin + pageSize.getWidth())
                        ? (leftMargin + pageSize.getWidth() - activity.binding.signatureLayout.getWidth())
                        : initX;
                newY = initY < topMargin
                        ? topMargin
                        : (activity.binding.signatureLayout.getHeight() + initY) > (topMargin + pageSize.getHeight())
                        ? (topMargin + pageSize.getHeight() - activity.binding.signatureLayout.getHeight())
                        : initY;

                activity.binding.signatureLayout.animate()
                        .x(newX)
                        .y(newY);

                break;
        }
        // Returning true consumes every event, so this view keeps receiving the whole gesture.
        return true;
    }
}
