/*
 * Combines the data-provider interfaces of the view, badge, ellipsized text, image and action
 * button controllers into one type, so that one implementation can feed all of those controllers.
 * It declares no members of its own.
 */
package com.amazon.tv.livetv.details;

import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.BadgeController;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ImageController;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewProvider;
import com.amazon.tv.livetv.details.viewcontrollers.ButtonRecyclerViewController;
import com.amazon.tv.livetv.details.viewcontrollers.EllipsizedTextViewController;

public interface ViewDataProvider extends ViewProvider.IViewDataProvider, BadgeController.IBadgesViewDataProvider, EllipsizedTextViewController.IEllipsizedTextViewDataProvider, ImageController.IImageViewDataProvider, ButtonRecyclerViewController.IActionButtonsViewDataProvider {
}
