/*
 * On touch down over a clickable span, the view's click flags are saved and turned off, the span
 * range is marked with start and end markers, and a background highlight is added. A move that
 * leaves the view or reaches another span, and every up or cancel, restores the flags and removes
 * the highlight and the markers. Only an up inside the view on the same span calls onClick. While
 * a span is pressed, the parent is told not to intercept touches and the event is consumed. All
 * press state lives on the instance, so one instance tracks one press at a time.
 */
package app.text;

import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * Handles presses on clickable spans manually, highlighting the pressed span and
 * keeping track of the start and the end of the selection with marker spans.
 */
public class SpanSelectionMovementMethod extends LinkMovementMethod {

    /**
     * Created by getInstance on first use and then shared by every view that gets its movement
     * method from there.
     */
    public static LinkMovementMethod instance;
    /**
     * Each marker is a single static object, so a buffer holds at most one of each. Calling
     * setSpan again with an attached marker moves it instead of adding another.
     */
    public static final SelectionStartMarker selectionStartMarker = new SelectionStartMarker();
    public static final SelectionEndMarker selectionEndMarker = new SelectionEndMarker();

    /**
     * Color of the press highlight; as an int field it starts at 0 until assigned.
     */
    public int highlightColor;
    /**
     * Span under the current press, or null when there is none. Move, up and cancel handling all
     * check it.
     */
    public ClickableSpan pressedSpan;
    /**
     * View flags saved on touch down and put back by resetSelection.
     */
    public boolean clickable,
            longClickable,
            contextClickable;

    @Nullable
    public static ClickableSpan findClickableSpan(
            TextView textView,
            Spannable text,
            MotionEvent event
    ) {
        // Converts view coordinates to layout coordinates by removing padding and adding scroll.
        // It then finds the line and character offset under the touch, which requires the view to
        // have a layout.
        int x = (int) event.getX();
        int y = (int) event.getY();
        x -= textView.getTotalPaddingLeft();
        y -= textView.getTotalPaddingTop();
        x += textView.getScrollX();
        y += textView.getScrollY();
        Layout layout = textView.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        // When several clickable spans cover the offset, only the first is returned.
        ClickableSpan[] spans = text.getSpans(off, off, ClickableSpan.class);
        if (spans != null && spans.length > 0) {
            return spans[0];
        }
        return null;
    }

    /**
     * Uses view-local coordinates with inclusive edges. For a view 200 wide, x 200 counts as
     * inside and x 200.5 does not.
     */
    public static boolean isEventInView(View view, MotionEvent event) {
        return event.getX() >= 0 && event.getX() <= view.getWidth()
                && event.getY() >= 0 && event.getY() <= view.getHeight();
    }

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static MovementMethod getInstance() {
        if (instance == null) {
            instance = new SpanSelectionMovementMethod();
        }
        return instance;
    }

    public final void removeMarkers(Spannable span) {
        span.removeSpan(selectionStartMarker);
        span.removeSpan(selectionEndMarker);
    }

    /**
     * Clears the press, restores the saved flags, and removes the last BackgroundColorSpan inside
     * the marked range. The markers are dropped last because that range lookup reads them.
     */
    public final void resetSelection(TextView view, Spannable text) {
        pressedSpan = null;
        // restore state
        view.setClickable(clickable);
        view.setLongClickable(longClickable);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setContextClickable(contextClickable);
        }
        Object[] spans = text.getSpans(
                getSelectionStart(text),
                getSelectionEnd(text),
                BackgroundColorSpan.class
        );
        if (spans != null && spans.length > 0) {
            // remove the last entry
            text.removeSpan(spans[spans.length - 1]);
        }
        removeMarkers(text);
    }

    /**
     * Moves the markers only when the new range differs from the one already marked.
     */
    public final void markSelection(Spannable text, int selectionStart, int selectionEnd) {
        int oldSelectionStart = getSelectionStart(text);
        int oldSelectionEnd = getSelectionEnd(text);
        // The start marker carries SPAN_INTERMEDIATE, so span watchers get a single notification,
        // sent when the end marker is set.
        if (oldSelectionStart != selectionStart || oldSelectionEnd != selectionEnd) {
            // set selection start
            text.setSpan(
                    selectionStartMarker,
                    selectionStart,
                    selectionStart,
                    Spannable.SPAN_INTERMEDIATE | Spannable.SPAN_POINT_POINT
            );
            // set selection end
            text.setSpan(
                    selectionEndMarker,
                    selectionEnd,
                    selectionEnd,
                    Spannable.SPAN_POINT_POINT
            );
        }
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Flags are saved before anything changes, so resetSelection can put back the
                // original values.
                clickable = widget.isClickable();
                longClickable = widget.isLongClickable();
                contextClickable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && widget.isContextClickable();
                // With no span under the touch nothing is changed, and the event is not consumed.
                pressedSpan = findClickableSpan(widget, buffer, event);
                if (pressedSpan != null) {
                    // disable the view's own click handling
                    widget.setClickable(false);
                    widget.setLongClickable(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        widget.setContextClickable(false);
                    }
                    // set selection start and end
                    int selectionStart = buffer.getSpanStart(pressedSpan);
                    int selectionEnd = buffer.getSpanEnd(pressedSpan);
                    // The markers and the highlight share the span's range. For example, a span
                    // over offsets 5 to 12 marks 5 and 12, and the highlight covers 5 to 12.
                    markSelection(buffer, selectionStart, selectionEnd);
                    // set highlight color
                    buffer.setSpan(
                            new BackgroundColorSpan(highlightColor),
                            selectionStart,
                            selectionEnd,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    );
                }
                break;
            // Up and cancel both end the press; only an up can also click.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedSpan != null) {
                    // The span is looked up again at the release point, so a release over a
                    // different span does not click.
                    ClickableSpan span = findClickableSpan(widget, buffer, event);
                    // if clickable span is released inside of the view
                    if (action == MotionEvent.ACTION_UP
                            && isEventInView(widget, event) && pressedSpan == span) {
                        pressedSpan.onClick(widget);
                    }
                }
                // Runs on every up or cancel, even with no press, restoring the flags saved at the
                // last down.
                resetSelection(widget, buffer);
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressedSpan != null) {
                    ClickableSpan span = findClickableSpan(widget, buffer, event);
                    // Leaving the view, or sliding onto another span or onto none, cancels the
                    // press, so a later up cannot click.
                    if (pressedSpan != span || !isEventInView(widget, event)) {
                        // if the selected span change or the event is outside of the view
                        resetSelection(widget, buffer);
                    }
                }
                break;
        }
        // keep the parent from intercepting touches while a span is pressed
        boolean pressed = pressedSpan != null;
        ((ViewGroup) widget.getParent()).requestDisallowInterceptTouchEvent(pressed);
        // The cast above requires the widget's parent to be a ViewGroup. The method returns true
        // only while a span is pressed, and super is never called, so LinkMovementMethod's own
        // touch handling does not run.
        return pressed;
    }

    /**
     * Both getters read the start of their marker, which Spanned reports as -1 when that marker is
     * not attached.
     */
    public final int getSelectionEnd(Spannable text) {
        return text.getSpanStart(selectionEndMarker);
    }

    public final int getSelectionStart(Spannable text) {
        return text.getSpanStart(selectionStartMarker);
    }

    /**
     * Empty types whose instances serve only as span identity for the markers.
     */
    public static class SelectionStartMarker {
    }

    public static class SelectionEndMarker {
    }
}
