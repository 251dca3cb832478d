/*
 * Supplies the data and views for a Cloverleaf-built live TV details page. setProgramAndStation
 * stores the program, the station and their recording metadata, which getBadges, getImageUrl and
 * getPrimaryActionsAdapter read later. The get…View methods create controllers that are each given
 * this object as their data provider, then update them and return their views.
 * getPrimaryActionsAdapter records the primary action for performPrimaryAction, and button clicks
 * go through playIfProgramBaseAction. The button and ellipsized-text controllers are kept so the
 * focus methods can act on their views later.
 */
package com.amazon.tv.livetv.details.providers;

import android.content.Context;
import android.database.Observable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.amazon.cloverleaf.datasource.DataProviderBase;
import com.amazon.cloverleaf.scene.Node;
import com.amazon.cloverleafsupportlibrary.utils.DataProviderUtils;
import com.amazon.livetv.contentservice.model.BaseProgram;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.BadgeController;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ImageController;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewFactory;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewProvider;
import com.amazon.tv.caltrain.images.DefaultImageLoader;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.livetv.CloverleafBadgeFactory;
import com.amazon.tv.livetv.dependencies.GordonUiComponent;
import com.amazon.tv.livetv.details.model.Action;
import com.amazon.tv.livetv.details.model.Actions;
import com.amazon.tv.livetv.details.model.ProgramBaseAction;
import com.amazon.tv.livetv.details.model.ProgramRecordingStatusMetadata;
import com.amazon.tv.livetv.details.presenters.LiveDetailsActionButtonPresenterSelector;
import com.amazon.tv.livetv.details.util.LiveTvDetailsUtil;
import com.amazon.tv.livetv.details.viewcontrollers.ButtonRecyclerViewController;
import com.amazon.tv.livetv.details.viewcontrollers.EllipsizedTextViewController;
import com.amazon.tv.livetv.model.Badge;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Provider for the Live TV Details view controllers.
 */
public class LiveTvDetailsViewProvider implements
        ViewProvider.IViewDataProvider,
        BadgeController.IBadgesViewDataProvider,
        EllipsizedTextViewController.IEllipsizedTextViewDataProvider,
        ImageController.IImageViewDataProvider,
        ButtonRecyclerViewController.IActionButtonsViewDataProvider {
    /**
     * Shared zero-length index that getHasBackgroundImage passes to getImageUrl, since the
     * "backgroundImage" source never reads the index.
     */
    private static final int[] EMPTY_ARRAY = new int[0];
    private static final String TAG = "LiveDtlsViewProv";
    private final Context mContext;
    private final DataSetChangeNotificationListener mListener;
    private final ViewFactory mViewFactory;
    /**
     * Program and station stay null until setProgramAndStation runs; getBadges, getImageUrl and
     * getPrimaryActionsAdapter check for this and return empty results instead.
     */
    private BaseProgram mProgram;
    private Station mStation;

    private final DataProviderBase mDataProviderBase;
    /**
     * One adapter instance lasts for the provider's whole life, and getPrimaryActionsAdapter
     * refills it in place, so a view already bound to it sees the new actions.
     */
    private final ArrayObjectAdapter mPrimaryActionsAdapter = new ArrayObjectAdapter();
    /**
     * This and mEllipsizeTextViewController are set only by getPrimaryButtonsView and
     * getEllipsizedTextView, and the focus methods at the end read them, so those methods must not
     * run before the matching view has been built.
     */
    private ViewProvider.ViewController mButtonController;
    private ViewProvider.ViewController mEllipsizeTextViewController;
    /**
     * The lambda from getPrimaryActionsFocusChangeListener reads this field on every focus change,
     * so it may be set or replaced after that lambda has been handed out.
     */
    private ButtonRecyclerViewController.ObjectFocusChangeListener mObjectFocusChangeListener;
    private boolean mHasPrimaryEntitledButtonAction = false;
    /**
     * Primary action from the latest getPrimaryActionsAdapter call; performPrimaryAction does
     * nothing while it is still null.
     */
    private Action mPrimaryAction;
    private ProgramRecordingStatusMetadata mProgramRecordingStatusMetadata;

    public LiveTvDetailsViewProvider(Context context, DataProviderBase dataProviderBase,
            DataSetChangeNotificationListener listener) {
        this.mContext = context;
        this.mViewFactory = createNewViewFactoryInstance();
        this.mListener = listener;
        this.mDataProviderBase = dataProviderBase;
    }

    public void setProgramAndStation(final BaseProgram program, Station station,
            boolean isFakeProgram, boolean isRecordable, boolean isSeriesRecordable,
            boolean hasRecordingRule) {
        this.mProgram = program;
        this.mStation = station;
        // The recording flags are bundled once here and passed unchanged to the badge factory in
        // getBadges.
        this.mProgramRecordingStatusMetadata = new ProgramRecordingStatusMetadata(program, station,
                isFakeProgram, isRecordable, isSeriesRecordable, hasRecordingRule);
    }

    ViewFactory createNewViewFactoryInstance() {
        return new ViewFactory();
    }

    @Override
    public List<BadgeController.IBadge> getBadges(String dataSource, int[] index) {
        List<BadgeController.IBadge> badges = new ArrayList<>();

        // Only "contentBadges" is served; any other source is logged and yields an empty list,
        // never null.
        if (dataSource.equals("contentBadges")) {
            if (mProgram != null && mStation != null) {
                List<Badge> modelBadges = GordonUiComponent.get().badgeFactory()
                        .getBadgesForLiveTvDetails(mProgram,
                                mStation,
                                mProgramRecordingStatusMetadata);
                CloverleafBadgeFactory badgeFactory = new CloverleafBadgeFactory(mContext);

                for (Badge modelBadge : modelBadges) {
                    BadgeController.IBadge badge = badgeFactory.createCloverleafBadgeView(
                            modelBadge);
                    // Model badges that the Cloverleaf factory cannot turn into a view come back
                    // null and are dropped, so the result can be shorter than modelBadges.
                    if (badge != null) {
                        badges.add(badge);
                    }
                }
            } else {
                Log.e(TAG, "program or station object is null in LiveTvDetailsViewProvider.getBadges()");
            }
        } else {
            Log.e(TAG, "unknown DataSource in getBadges");
        }
        return badges;
    }

    @Override
    public String getImageUrl(String dataSource, int[] index) {
        // Fallback order is background URL, then poster URL, then "": a program with an empty
        // background URL and a set poster URL returns the poster URL. An unknown source returns
        // null rather than "", so callers see two different empty results.
        if (dataSource.equals("backgroundImage")) {
            if (mProgram == null) {
                Log.e(TAG, "Program object null");
                return "";
            }
            if (StringUtils.isNotEmpty(mProgram.getBackgroundImageUrl())) {
                return mProgram.getBackgroundImageUrl();
            }
            if (StringUtils.isNotEmpty(mProgram.getPosterImageUrl())) {
                return mProgram.getPosterImageUrl();
            }
            Log.e(TAG, "Background image url and poster image url null.");
            return "";
        } else {
            Log.e(TAG, "Unknown DataSource in getImageUrl");
            return null;
        }
    }

    String getHasBackgroundImage() {
        // StringUtils.isNotEmpty counts both null and "" as empty, so this gives "false" when
        // getImageUrl falls through to "" and "true" when either URL is present.
        return Boolean.toString(
                StringUtils.isNotEmpty(getImageUrl("backgroundImage", EMPTY_ARRAY)));
    }

    @Override
    public CharSequence getStyledSpannableText(String dataSource, int[] index,
            Node node) {
        return DataProviderUtils.GetStyledSpannable(node, mDataProviderBase);
    }

    // ViewProvider //
    View getBadgeView(String dataSource, int[] index, Node node) {
        ViewProvider.ViewController controller =
                BadgeController.create(mContext, this, mViewFactory, node);
        controller.updateView(dataSource, index, node);
        return controller.getView();
    }

    View getEllipsizedTextView(String dataSource, int[] index, Node node) {
        mEllipsizeTextViewController =
                EllipsizedTextViewController.create(mContext, this, mViewFactory, node);
        mEllipsizeTextViewController.updateView(dataSource, index, node);
        return mEllipsizeTextViewController.getView();
    }

    View getBackgroundImageView(String dataSource, int[] index) {
        ImageView view = mViewFactory.createImageView(mContext);
        // android.database.Observable is abstract, so an empty anonymous subclass is needed to
        // pass one to ImageController.create.
        Observable observable = new Observable() {
        };
        ViewProvider.ViewController controller = ImageController.create(mContext, this,
                mViewFactory, view, DefaultImageLoader.getInstance(), observable);
        controller.updateView(dataSource, index);
        return controller.getView();
    }

    View getPrimaryButtonsView(String dataSource, int[] index, Node node) {
        // Unlike the badge and image controllers, this one is kept in a field so focus can later
        // be moved to or cleared from its view.
        mButtonController = ButtonRecyclerViewController.create(mContext, this, mViewFactory,
                new LiveDetailsActionButtonPresenterSelector(),
                true);
        mButtonController.updateView(dataSource, index, node);
        return mButtonController.getView();
    }

    @Override
    public ObjectAdapter getPrimaryActionsAdapter(Context context, String dataSource,
            int[] index) {
        // Without a program the adapter is returned as it stands, which is empty on first use.
        if (mProgram == null) {
            return mPrimaryActionsAdapter;
        }
        Actions createdActions = LiveTvDetailsUtil
                .createLiveDetailsPageActions(mContext, mProgram, mStation);
        if (createdActions != null) {
            mHasPrimaryEntitledButtonAction = createdActions.hasPrimaryAction();
            setPrimaryAction(createdActions.getPrimaryAction());
            // The flag and the primary action are updated before listeners hear that "entitled"
            // changed, so a listener that reads hasPrimaryEntitledButtonAction sees the new value.
            mListener.notifyDataSetChanged("entitled");
            // Removing every item before addAll replaces the list instead of appending to it, so
            // repeated calls do not duplicate buttons; when createdActions is null the previous
            // buttons stay.
            mPrimaryActionsAdapter.removeItems(0, mPrimaryActionsAdapter.size());
            mPrimaryActionsAdapter.addAll(0, createdActions.getAllActions());
        }
        return mPrimaryActionsAdapter;
    }

    boolean hasPrimaryEntitledButtonAction() {
        return mHasPrimaryEntitledButtonAction;
    }

    @Override
    public ButtonRecyclerViewController.ObjectClickedListener getPrimaryActionsClickedListener(
            Context context, ObjectAdapter objectAdapter) {
        // Every button click goes through playIfProgramBaseAction, which ignores clicked objects
        // that are not a ProgramBaseAction.
        return this::playIfProgramBaseAction;
    }

    private void setPrimaryAction(Action action) {
        mPrimaryAction = action;
    }

    public void performPrimaryAction() {
        playIfProgramBaseAction(mPrimaryAction);
    }

    private void playIfProgramBaseAction(Object action) {
        // Only a ProgramBaseAction that has a click listener does anything, and that listener
        // receives the action's own program, not mProgram.
        if (action != null && action instanceof ProgramBaseAction) {
            ProgramBaseAction programBaseAction = (ProgramBaseAction) action;
            if (programBaseAction.getActionClickListener() != null) {
                programBaseAction.getActionClickListener().onActionClicked(
                        programBaseAction.getBaseProgram());
            }
        }
    }

    @Override
    public ButtonRecyclerViewController.ObjectFocusChangeListener getPrimaryActionsFocusChangeListener(
            Context context, ObjectAdapter objectAdapter) {
        // Wrapping the field in a lambda, instead of returning it, lets each focus event reach
        // whatever listener is set at that moment and drops the event while none is set.
        return (object, hasFocus) -> {
            if (mObjectFocusChangeListener != null) {
                mObjectFocusChangeListener.onObjectFocusChange(object, hasFocus);
            }
        };
    }

    public View getNullView() {
        return mViewFactory.createView(mContext);
    }

    @Override
    public String getReadMoreText(String dataSource, int[] index, Node node) {
        return null;
    }

    @Override
    public ButtonRecyclerViewController.ViewHolderAttachedToWindowListener getViewHolderAttachedToWindowListener(
            Context context,
            ObjectAdapter objectAdapter) {
        return null;
    }

    public void setFocusToButtonRecyclerViewController() {
        mButtonController.getView().requestFocus();
    }

    public void clearFocusToButtonRecyclerViewController() {
        mButtonController.getView().clearFocus();
    }

    public boolean setFocusToEllipsizeTextViewController() {
        return mEllipsizeTextViewController.getView().requestFocus();
    }

    public void setObjectFocusChangeListener(
            ButtonRecyclerViewController.ObjectFocusChangeListener objectFocusChangeListener) {
        mObjectFocusChangeListener = objectFocusChangeListener;
    }
}
