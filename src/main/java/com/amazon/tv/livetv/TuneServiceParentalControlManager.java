/*
 * Routes the base class's parental-control outcomes to the tune service: an unblock lifts the
 * content block, and a failed authorization ends the service's current task.
 */
package com.amazon.tv.livetv;

public class TuneServiceParentalControlManager extends BaseParentalControlManager {

    private final TuneService mTuneService;

    public TuneServiceParentalControlManager(TuneService tuneService) {
        super(tuneService);
        mTuneService = tuneService;
    }

    @Override
    void unblockContent() {
        mTuneService.unblockContent();
    }

    @Override
    void pconAuthorizationFailed() {
        mTuneService.taskComplete();
    }
}
