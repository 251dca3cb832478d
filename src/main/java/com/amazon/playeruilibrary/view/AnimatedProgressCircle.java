package com.amazon.playeruilibrary.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.amazon.tv.livetv.R;

/**
 * Circular progress indicator with determinate and indeterminate animations.
 */
public class AnimatedProgressCircle extends View {
    /**
     * Side of the square drawing area; set to the smaller of width and height in onMeasure and
     * again in onSizeChanged.
     */
    private int viewDimen;

    // color settings
    private Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // the circle filled color within the progress
    private int progressColor; // color of progress bar
    private int trackColor; // color of the track
    private int backgroundColor; // the circle filled color within the progress

    // width settings
    private float progressThickness; // thickness of progress bar
    private float trackThickness; // width of the track
    private RectF bounds; // bounds for paths

    // animation components
    private int determinateDuration; // how long the determinate progress animation takes
    private int indeterminateDuration; // how long the indeterminate progress animation takes to run
    private TimeInterpolator determinateInterpolator; // the interpolator for determinate (progress changes) animation
    private ValueAnimator determinateProgressAnimator;
    private AnimatorSet indeterminateAnimatorSet; // the animator set for the indeterminate animation(s)

    // id of the thread that created the view
    private final long uiThreadId = Thread.currentThread().getId();

    // animation control flag and parameters
    private boolean drawBackground = false;
    private boolean drawTrack = true;
    private boolean indeterminate = false;
    private boolean determinateProgressPosted = false; // flag to block reposting determinate progress updating runnable.
    private boolean cancelAnimationPosted = false; // flag to block reposting animation canceling runnable.
    private boolean indeterminateProgressPosted = false; // flag to block reposting indeterminate progress updating runnable.

    private float currentProgress = 0; // the actual progress displayed.
    private float currentTargetProgress = 0; // the target/intermediate displayed progress value.
    /**
     * Null until setMax is called, and setProgress throws while it is null. Only the first setMax
     * call takes effect.
     */
    private Float max; // the max progress; can only be set once
    private float indeterminateStartAngle = -90.0f; // -90 is the natural start angle for the circle
    private float indeterminateRotationOffset;
    private float currentSweep; // the sweep angle of the drawn progress arc, in degrees

    /**
     * Updates the displayed progress and sweep angle while the determinate animation runs.
     */
    private ValueAnimator.AnimatorUpdateListener determinateUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            synchronized (AnimatedProgressCircle.this) {
                currentProgress = (float) animation.getAnimatedValue();
                // Maps progress onto degrees, e.g. progress 25 of max 100 gives a 90 degree sweep.
                currentSweep = currentProgress / max * 360f;
            }
            invalidate();
        }
    };

    private Runnable cancelAnimationRunnable;
    private Runnable determinateProgressRunnable;
    private Runnable indeterminateProgressRunnable;

    private boolean powerConservationMode = false;

    /**
     * Initialization
     */
    public AnimatedProgressCircle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatedProgressCircle(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public AnimatedProgressCircle(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);

        // The runnables are created before anything else, so runAnimationCommand can post them and
        // cancelAnyAnimation can remove them.
        cancelAnimationRunnable = new CancelAnimationRunnable();
        determinateProgressRunnable = new DeterminateAnimationRunnable();
        indeterminateProgressRunnable = new IndeterminateAnimationRunnable();

        // With null attrs this returns early, so colors stay 0 (transparent), thicknesses 0 and
        // durations 0 until the setters change them.
        initAttributes(attrs);
        // bounds must exist before onSizeChanged calls updateBounds.
        bounds = new RectF();
        updatePaint();
    }

    /**
     * Reads XML attributes for the class
     */
    private void initAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray a = null;

        try {
            a = getContext().obtainStyledAttributes(attrs, R.styleable.AnimatedProgressCircle);
            // The indexes are positions in R.styleable.AnimatedProgressCircle and must follow that
            // attribute declaration order.
            indeterminate = a.getBoolean(0, false);
            drawBackground = a.getBoolean(4, false);
            // When attrs are given, the track is off unless the attribute turns it on, even though
            // the field starts as true.
            drawTrack = a.getBoolean(5, false);

            progressColor = a.getColor(2, Color.TRANSPARENT);
            trackColor = a.getColor(9, Color.TRANSPARENT);
            backgroundColor = a.getColor(1, Color.TRANSPARENT);

            progressThickness = a.getDimension(8, 2.0f);
            trackThickness = a.getDimension(10, 2.0f);

            // The default is the platform linear interpolator. If loading fails,
            // determinateInterpolator stays null and ValueAnimator then runs linearly.
            int interpolatorRes = a.getResourceId(7, android.R.anim
                    .linear_interpolator);
            if (interpolatorRes > 0) {
                Interpolator interpolator = AnimationUtils.loadInterpolator(getContext(), interpolatorRes);
                if (interpolator != null) {
                    determinateInterpolator = interpolator;
                }
            }

            // animation duration
            int indeterminateDurationAttr = a.getInt(6, 0);
            // Zero or negative attribute values keep the field's current value.
            if (indeterminateDurationAttr > 0) {
                indeterminateDuration = indeterminateDurationAttr;
            }

            int determinateDurationAttr = a.getInt(3, 0);
            if (determinateDurationAttr > 0) {
                determinateDuration = determinateDurationAttr;
            }

        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }

    private enum AnimationCommand {
        START_DETERMINATE,
        START_INDETERMINATE,
        CANCEL_ALL_ANIMATION
    }

    /**
     * Runs the command directly when called on the UI thread. From any other thread the command is posted
     * as a Runnable, with at most one pending post per command.
     */
    private void runAnimationCommand(AnimationCommand command) {
        // Compares against the thread that constructed the view, so the view must be built on the
        // UI thread for this check to hold.
        if (Thread.currentThread().getId() == uiThreadId) {
            switch (command) {
                case START_DETERMINATE:
                    startDeterminateAnimation();
                    break;
                case START_INDETERMINATE:
                    startIndeterminateAnimation();
                    break;
                case CANCEL_ALL_ANIMATION:
                    cancelAnyAnimation();
                    break;
                default:
                    new StringBuilder().append("updateAnimation from ui thread: unknown animation mode: " + command);
            }
        } else {
            switch (command) {
                case START_DETERMINATE:
                    // The flag keeps at most one runnable queued. Further progress updates before
                    // it runs only move currentTargetProgress, which the runnable reads when it
                    // runs. The runnable clears the flag.
                    if(!determinateProgressPosted) {
                        post(determinateProgressRunnable);
                        determinateProgressPosted = true;
                    }
                    break;
                case START_INDETERMINATE:
                    if(!indeterminateProgressPosted) {
                        post(indeterminateProgressRunnable);
                        indeterminateProgressPosted = true;
                    }
                    break;
                case CANCEL_ALL_ANIMATION:
                    if(!cancelAnimationPosted) {
                        post(cancelAnimationRunnable);
                        cancelAnimationPosted = true;
                    }
                    break;
                default:
                    new StringBuilder().append("updateAnimation from non-ui thread: unknown animation mode: " + command);
            }
        }
    }

    public synchronized void setProgress(float value) {
        if (indeterminate) {
            return;
        }

        if (max == null) {
            throw new IllegalStateException("attempt to set progress when max value of progress not set");
        }

        // Clamps to [0, max], e.g. with max 100, 130 becomes 100 and -5 becomes 0.
        currentTargetProgress = Math.max(0, value);
        currentTargetProgress = Math.min(currentTargetProgress, max);


        if (powerConservationMode) {
            // if the percentage between current and intermediate value is > 5%, play it.
            if (Math.abs(currentTargetProgress - currentProgress) / max * 100 > 5 || Float.compare(max, currentTargetProgress) == 0) {
                runAnimationCommand(AnimationCommand.START_DETERMINATE);
            }
            // otherwise, skip this progress update animation
        } else {
            runAnimationCommand(AnimationCommand.START_DETERMINATE);
        }
    }

    public synchronized void setIndeterminate(boolean indeterminate, boolean reset) {
        // Cancel first so a running animator stops driving currentSweep after the mode changes.
        // Off the UI thread the cancel is only posted, while the flag below changes at once.
        runAnimationCommand(AnimationCommand.CANCEL_ALL_ANIMATION);

        this.indeterminate = indeterminate;
        if (!this.indeterminate) {
            if (reset) {
                // Clears the sweep left behind by the indeterminate arc when switching back to
                // determinate.
                resetProgress();
            }
        } else {
            runAnimationCommand(AnimationCommand.START_INDETERMINATE);
        }
    }

    public synchronized void setIndeterminate(boolean indeterminate) {
        setIndeterminate(indeterminate, true);
    }

    public void resetProgress() {
        currentTargetProgress = 0;
        currentProgress = 0;
        currentSweep = 0;
        invalidate();
    }

    private void startDeterminateAnimation() {
        cancelAnyAnimation();
        // Starts from the value on screen, so a new target continues from there instead of
        // jumping.
        determinateProgressAnimator = ValueAnimator.ofFloat(currentProgress, currentTargetProgress);
        // set the interpolator
        determinateProgressAnimator.setInterpolator(determinateInterpolator);
        determinateProgressAnimator.setDuration(determinateDuration);
        determinateProgressAnimator.addUpdateListener(determinateUpdateListener);
        determinateProgressAnimator.start();
        invalidate();
    }

    /**
     * The Runnable for executing cancelAnimation asynchronously (i.e. for call from non-ui thread, such as progress updating)
     */
    private class CancelAnimationRunnable implements Runnable {
        @Override
        public void run() {
            // Locks the view, the same monitor the synchronized setters use. Clearing the flag
            // afterwards lets the next command be posted.
            synchronized (AnimatedProgressCircle.this) {
                cancelAnyAnimation();
                cancelAnimationPosted = false;
                if (indeterminate) {
                    startIndeterminateAnimation();
                }
            }
        }
    }

    /**
     * The Runnable for executing DeterminateAnimation asynchronously (i.e. for call from non-ui thread, such as progress updating)
     */
    private class DeterminateAnimationRunnable implements Runnable {
        @Override
        public void run() {
            synchronized (AnimatedProgressCircle.this) {
                startDeterminateAnimation();
                determinateProgressPosted = false;
            }
        }
    }

    /**
     * The Runnable for executing IndeterminateAnimation asynchronously (i.e. for call from non-ui thread, such as progress updating)
     */
    private class IndeterminateAnimationRunnable implements Runnable {
        @Override
        public void run() {
            synchronized (AnimatedProgressCircle.this) {
                startIndeterminateAnimation();
                indeterminateProgressPosted = false;
            }
        }
    }

    /**
     * Cancel both determinate/indeterminate progress animation(s) and clear out any posted callbacks to avoid repeated
     * animation during in intermediate states.
     */
    private void cancelAnyAnimation() {

        // stop any determinate
        if (determinateProgressAnimator != null) {
            determinateProgressAnimator.cancel();
        }

        // stop any indeterminate
        if (indeterminateAnimatorSet != null) {
            indeterminateAnimatorSet.cancel();
        }

        if (determinateProgressRunnable != null) {
            removeCallbacks(determinateProgressRunnable);
            determinateProgressPosted = false;
        }

        if (cancelAnimationRunnable != null) {
            removeCallbacks(cancelAnimationRunnable);
            cancelAnimationPosted = false;
        }

        if (indeterminateProgressRunnable != null) {
            removeCallbacks(indeterminateProgressRunnable);
            indeterminateProgressPosted = false;
        }
    }

    /**
     * Start indeterminate animation.
     * - 3 chained segments; in each one the sweep first grows from 15 degrees, then the start angle moves on
     *   while the sweep shrinks back.
     * - Each segment also rotates the arc by a third of 720 degrees.
     * - When the whole set ends without being cancelled it starts again (delayed by 1 sec in power conservation mode).
     */
    private void startIndeterminateAnimation() {
        // Every loop restarts from a 15 degree arc.
        currentSweep = 15.0f;
        indeterminateAnimatorSet = new AnimatorSet();

        int indeterminateAnimationSegmentCount = 3;
        // Three segments of 240 degrees move the start angle through 720 degrees in total.
        float indeterminateAnimationChunkAngle = 240.0f;
        AnimatorSet previousAnimation = null;
        for (int i = 0; i < indeterminateAnimationSegmentCount; i++) {
            AnimatorSet animatorSet = createAnIndeterminateAnimatorSetSegment(i, indeterminateAnimationChunkAngle);
            AnimatorSet.Builder builder = indeterminateAnimatorSet.play(animatorSet);
            if (previousAnimation != null) {
                // Segments play one after another, not together.
                builder.after(previousAnimation);
            }
            previousAnimation = animatorSet;
        }

        indeterminateAnimatorSet.addListener(new AnimatorListenerAdapter() {
            // cancel() reports onAnimationCancel before onAnimationEnd. This flag keeps a
            // cancelled set from restarting the loop.
            boolean stopped = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                stopped = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!stopped) {
                    if (powerConservationMode) {
                        // Set before posting so posts from other threads don't queue a second
                        // copy. The runnable clears it.
                        indeterminateProgressPosted = true;
                        postDelayed(indeterminateProgressRunnable, 1000); // 1 sec delay before starting the new animation
                    } else {
                        // Builds a fresh set and replaces indeterminateAnimatorSet, so
                        // cancelAnyAnimation always reaches the running loop.
                        startIndeterminateAnimation();
                    }
                }
                stopped = true;
            }
        });

        indeterminateAnimatorSet.start();
    }

    private AnimatorSet createAnIndeterminateAnimatorSetSegment(final float segIndex, final float segAngle) {
        // With a 240 degree segment the arc grows to 255 degrees.
        final float maxSweepAngle = 15.0f + segAngle;
        // Segment indexes 0, 1 and 2 give -90, 150 and 390.
        final float segStartAngle = -90.0f + segAngle * segIndex;

        // sweep angle growth animation
        long segDuration = indeterminateDuration / 3;
        ValueAnimator indeterminateStartAnimator = ValueAnimator.ofFloat(15.0f, maxSweepAngle);
        indeterminateStartAnimator.setDuration(segDuration / 2);

        indeterminateStartAnimator.setInterpolator(new DecelerateInterpolator(1));

        indeterminateStartAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentSweep = (float) animation.getAnimatedValue();
                invalidate();
            }
        });

        // start angle advance while the sweep angle shrinks
        ValueAnimator indeterminateSweepAnimator = ValueAnimator.ofFloat(0, segAngle);
        indeterminateSweepAnimator.setDuration(segDuration / 2);
        indeterminateSweepAnimator.setInterpolator(new DecelerateInterpolator(1));
        indeterminateSweepAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animValue = (float) animation.getAnimatedValue();
                // Start and sweep change by the same amount, so the arc's leading end stays put,
                // e.g. segment 0 keeps -90 + 255 = 165.
                indeterminateStartAngle = segStartAngle + animValue;
                currentSweep = maxSweepAngle - animValue;
                invalidate();
            }
        });

        // rotation over the whole segment
        ValueAnimator indeterminateBackToStartAnimator = ValueAnimator.ofFloat(segIndex * 720.0f / 3, (segIndex + 1) * 720.0f / 3);
        indeterminateBackToStartAnimator.setDuration(segDuration);
        indeterminateBackToStartAnimator.setInterpolator(new LinearInterpolator());

        indeterminateBackToStartAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                indeterminateRotationOffset = (float) animation.getAnimatedValue();
            }
        });


        // Create 2 sets and nest them into a set to play them in one segment
        AnimatorSet startAndSweep = new AnimatorSet();
        startAndSweep.play(indeterminateStartAnimator).before(indeterminateSweepAnimator);

        AnimatorSet segmentAnimator = new AnimatorSet();
        // The rotation runs alongside the grow-then-shrink pair, and both take segDuration (the
        // halves may lose 1 ms to rounding).
        segmentAnimator.play(indeterminateBackToStartAnimator).with(startAndSweep);

        return segmentAnimator;
    }

    private void updateBounds() {
        final int paddingLeft = getPaddingLeft();
        final int paddingTop = getPaddingTop();
        // Strokes are centred on the path, so insetting by the thicker stroke keeps both strokes
        // inside the view.
        final float pathMinimumInset = Math.max(progressThickness, trackThickness);
        bounds.set(paddingLeft + pathMinimumInset,
                paddingTop + pathMinimumInset,
                viewDimen - paddingLeft - pathMinimumInset,
                viewDimen - paddingTop - pathMinimumInset);
    }

    private void updatePaint() {
        trackPaint.setColor(trackColor);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(trackThickness);
        trackPaint.setStrokeCap(Paint.Cap.BUTT);

        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(progressThickness);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);

    }

    public void setTrackColor(int color) {
        trackPaint.setColor(color);
        invalidate();
    }

    public void setBarColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setBackgoundColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
    }

    public synchronized void setMax(float max) {
        // we only set this if it has not been set before.
        this.max = this.max != null ? this.max : max;
    }

    public synchronized float getMax() {
        if (max == null) {
            throw new IllegalStateException("max progress value is not set");
        }
        return max;
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldW, final int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Overwrites the padding-excluded value from onMeasure, e.g. w 120 and h 100 give 100.
        viewDimen = Math.min(w, h);
        updateBounds();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int paddingH = getPaddingLeft() + getPaddingRight();
        final int paddingV = getPaddingTop() + getPaddingBottom();
        final int width = getMeasuredWidth() - paddingH;
        final int height = getMeasuredHeight() - paddingV;
        // Forces a square, e.g. 200x150 with 10 padding on each side gives content 180x130, so the
        // view measures 150x150.
        viewDimen = Math.min(width, height);
        setMeasuredDimension(viewDimen + paddingH, viewDimen + paddingV);
    }

    /**
     * Paint using canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawBackground) {
            // The circle's edge lies on the stroke centreline of the track and progress arcs.
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 2.0f, backgroundPaint);
        }

        if (drawTrack) {
            canvas.drawArc(bounds, -90.0f, 360.0f, false, trackPaint);
        }

        if (!indeterminate) {
            // Angles are in degrees; -90 is twelve o'clock and positive sweeps run clockwise.
            canvas.drawArc(bounds, -90.0f, currentSweep, false, progressPaint);
        } else {
            canvas.drawArc(bounds, indeterminateStartAngle + indeterminateRotationOffset, currentSweep, false, progressPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop from restarting itself after detach and drops queued runnables.
        cancelAnyAnimation();
    }

    @Override
    public void setVisibility(int visible) {
        final int oldValue = getVisibility();
        super.setVisibility(visible);
        if (visible != oldValue) {
            // Any change in visibility cancels animations, and nothing here restarts them; a later
            // setProgress or setIndeterminate call is needed.
            if (visible == VISIBLE) {
                // go from not visible to visible
                cancelAnyAnimation();
            } else if (visible == GONE || visible == INVISIBLE) {
                // go from visible to not
                cancelAnyAnimation();
            }
        }
    }

    public void setDrawBackground(boolean drawBGColor) {
        this.drawBackground = drawBGColor;
        invalidate();
    }

    public void setDrawTrack(boolean drawTrack) {
        this.drawTrack = drawTrack;
        invalidate();
    }

    public void setPowerConservationMode(boolean conserve) {
        // Affects only later setProgress calls and later restarts of the indeterminate loop.
        this.powerConservationMode = conserve;
    }

    public int getDeterminateDuration() {
        return determinateDuration;
    }

    public void setDeterminateDuration(int duration) {
        // Applies from the next determinate animation on; a running one keeps its duration.
        this.determinateDuration = duration;
    }

    public int getIndeterminateDuration() {
        return indeterminateDuration;
    }

    public void setIndeterminateDuration(int duration) {
        this.indeterminateDuration = duration;
    }
}
