/*
 * Applies one visibility value to a fixed set of views. Null entries are skipped, and views
 * already at that value are not reassigned.
 */
package com.amazon.tv.livetv.view

import android.view.View

open class FeatureContainerImpl(vararg views: View?): FeatureContainer{

    private val mViews: Array<out View?> = views

    override fun setVisibility(visibility: Int){
        if(mViews.isNotEmpty()){
            for(view in mViews){
                if(view != null && view.visibility != visibility){
                    view.visibility = visibility
                }
            }
        }
    }
}
