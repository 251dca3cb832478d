/*
 * Shows styled text in an EllipsizedTextView capped at three lines, with read-more text, using
 * layout values from a layer controller registered on the scene root. The constructor creates the
 * view and registers the layer controller. updateView then applies the controller's leading and
 * gravity and fills in the text from the abstract getters, which the create factory forwards to a
 * data provider.
 */
package com.amazon.tv.livetv.details.viewcontrollers;

import android.content.Context;

import com.amazon.cloverleaf.scene.Node;
import com.amazon.cloverleafsupportlibrary.utils.SceneViewUtils;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewFactory;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewProvider;
import com.amazon.tv.caltrain.cloverleaf.util.CloverleafUtils$EllipsizedTextViewLayerController;
import com.amazon.tv.view.EllipsizedTextView;

public abstract class EllipsizedTextViewController<D> extends ViewProvider.ViewController<EllipsizedTextView, D> {
    /**
     * Shared by every instance and applied both when the view is created and on each update.
     */
    private static int maxLines = 3;

    public interface IEllipsizedTextViewDataProvider {
        CharSequence getStyledSpannableText(final String category, final int[] ids, Node root);
        String getReadMoreText(final String category, final int[] ids, Node root);
    }

    private final CloverleafUtils$EllipsizedTextViewLayerController mLayerController =
            new CloverleafUtils$EllipsizedTextViewLayerController();

    public EllipsizedTextViewController(D dataSource, Context context, Node root) {
        super(createEllipsizedTextView(context), dataSource);
        // Registering here lets updateView read leading and gravity from this controller later.
        // They are read on every update rather than cached.
        SceneViewUtils.AddLayerController(root, mLayerController);
    }

    @Override
    public void updateView(String category, int[] ids, Node root) {
        final EllipsizedTextView textView = getView();
        // A multiplier of 1 leaves the line height unscaled, so only the leading is added.
        textView.setLineSpacing(mLayerController.getLeading(), 1);
        textView.setGravity(mLayerController.getGravity());
        textView.setMaxLines(maxLines);

        final CharSequence textInfo = getStyledSpannableText(category, ids, root);
        textView.setText(textInfo);
        // The same styled text serves as the content description, so accessibility services
        // announce what is displayed.
        textView.setContentDescription(textInfo);

        textView.setReadMoreText(getReadMoreText(category, ids, root));
    }

    protected abstract CharSequence getStyledSpannableText(final String category, final int[] ids, Node root);

    protected abstract String getReadMoreText(final String category, final int[] ids, Node root);

    public static EllipsizedTextView createEllipsizedTextView(final Context context) {
        final EllipsizedTextView textView = new EllipsizedTextView(context);
        textView.setUseGuillemet(true);
        textView.setFocusable(true);
        textView.setMaxLines(maxLines);

        return textView;
    }

    public static ViewProvider.ViewController create(Context context,
                                                     ViewProvider.IViewDataProvider dataProvider,
                                                     ViewFactory viewFactory,
                                                     Node root) {
        // Providers that do not implement IEllipsizedTextViewDataProvider get a static controller
        // around a plain factory view, and no layer controller is registered.
        if (dataProvider instanceof EllipsizedTextViewController.IEllipsizedTextViewDataProvider) {
            final EllipsizedTextViewController.IEllipsizedTextViewDataProvider ellipsizedTextViewDataProvider = (EllipsizedTextViewController.IEllipsizedTextViewDataProvider)dataProvider;

            return new EllipsizedTextViewController<IEllipsizedTextViewDataProvider>(ellipsizedTextViewDataProvider, context, root) {

                @Override
                protected CharSequence getStyledSpannableText(final String category, final int[] ids, Node root) {
                    return getDataSource().getStyledSpannableText(category, ids, root);
                }

                @Override
                protected String getReadMoreText(final String category, final int[] ids, Node root) {
                    return getDataSource().getReadMoreText(category, ids, root);
                }
            };
        } else {
            return new ViewProvider.StaticViewController(viewFactory.createView(context));
        }
    }
}
