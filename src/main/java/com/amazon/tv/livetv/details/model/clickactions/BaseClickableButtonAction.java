/*
 * Base for click handlers that build their own button action and serve as its listener. The
 * constructor picks the action class from an integer type and passes this as the action's
 * listener. A click therefore reaches onActionClicked here, which forwards the payload to an
 * optional outer listener before a subclass does its own work. Subclasses run slow work on a
 * single-thread executor that is created on first use. The nested Builder holds the shared
 * constructor arguments for subclass builders, which fill in the primary text.
 */
package com.amazon.tv.livetv.details.model.clickactions;

import android.content.Context;

import com.amazon.livetv.contentservice.model.BaseProgram;
import com.amazon.tv.livetv.details.model.PrimaryButtonAction;
import com.amazon.tv.livetv.details.model.ProgramBaseAction;
import com.amazon.tv.livetv.details.model.SecondaryButtonAction;
import com.amazon.tv.livetv.details.model.SecondaryButtonActionWithImage;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class BaseClickableButtonAction implements ProgramBaseAction.ActionClickListener {


    /**
     * May be null. Because subclasses call super first, it is notified before any subclass work,
     * even when the payload is later rejected.
     */
    protected final ProgramBaseAction.ActionClickListener mListener;
    protected final Context mContext;
    protected final ProgramBaseAction mAction;

    public ProgramBaseAction getAction (){
        return mAction;
    }

    public BaseClickableButtonAction(
            Context context, BaseProgram baseProgram, int actionType, int drawable,
            String primaryText, String secondaryText, ProgramBaseAction.ActionClickListener listener)
    {
        mListener = listener;
        mContext=context;
        // 1: plain secondary button, 2: secondary button with image, otherwise primary button
        switch(actionType)
        {
            case 1:
                mAction = new SecondaryButtonAction(primaryText, secondaryText, baseProgram, this);
                break;
            case 2:
                mAction = new SecondaryButtonActionWithImage(drawable, primaryText, secondaryText, baseProgram, this);
                break;
            default:
                mAction = new PrimaryButtonAction(primaryText, secondaryText,baseProgram,this);
                break;
        }

    }

    @Override
    public void onActionClicked(Object data) {
        // Skipped when no outer listener was given.
        if (mListener!=null) {
            mListener.onActionClicked(data);
        }
    }

    /**
     * Created on first use and kept per instance. With one worker and one queue, tasks from
     * repeated clicks on the same handler run one at a time, in the order they were submitted.
     */
    private ExecutorService mSingleThreadedExecutorService;
    protected ExecutorService getExecutorService() {
        if (mSingleThreadedExecutorService==null) {
            // The worker thread ends after a minute idle and is recreated for the next task.
            ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
            // Without this call, the single core thread would stay alive while idle for as long as
            // the executor exists.
            executor.allowCoreThreadTimeOut(true);
            mSingleThreadedExecutorService = executor;
        }
        return mSingleThreadedExecutorService;
    }


    /**
     * Holds the common arguments. Subclass builders set mPrimaryText in their constructor or in
     * build, while mSecondaryText and mListener stay null unless a subclass assigns them.
     */
    public static abstract class Builder {

        protected int mDrawableRes;
        protected int mActionType;
        protected BaseProgram mBaseProgram;
        protected String mPrimaryText;
        protected String mSecondaryText;
        protected Context mContext;
        protected ProgramBaseAction.ActionClickListener mListener;

        public Builder(Context context, BaseProgram baseProgram, int actionType, int drawableRes) {
            mContext = context;
            mBaseProgram = baseProgram;
            mActionType = actionType;
            mDrawableRes=drawableRes;
        }

    }

}
