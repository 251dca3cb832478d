/*
 * Creates the guide view model from the activity's factory. It passes four wrappers that forward
 * player launch, program details, favoriting and context-menu requests back to the same activity.
 */
package com.amazon.tv.livetv.guide

private class GuideViewModelFactoryProducer(
    private val activity: GuideActivity) : () -> GuideViewModelImpl {
    override fun invoke(): GuideViewModelImpl {
        return activity.guideViewModelFactory.create(
            LaunchPlayerReference(activity),
            ShowProgramDetailsReference(activity),
            FavoriteStationReference(activity),
            ShowContextMenuReference(activity)
        )
    }
}
