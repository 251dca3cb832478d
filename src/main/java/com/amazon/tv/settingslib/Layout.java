/*
 * Describes a settings menu as a tree of node objects made by fluent builders. NodeBuilder takes
 * its own subclass as a type parameter, so its shared setters return the concrete builder. fill()
 * copies the common fields onto a new node, and each build() then sets the fields of its own type.
 * Child lists are CopyOnWriteArrayLists, and the getters' refresh listeners and the selected id
 * are volatile, so a reader on one thread sees another thread's changes. Each getter holds one
 * refresh listener, set by code in this package, and refreshView() runs it when one is set.
 */
package com.amazon.tv.settingslib;

import android.app.Fragment;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A settings tree: headers open a level of their own, actions, switches and selection groups act
 * on a click, and getters fill a level with nodes built at the time it is shown.
 */
public class Layout {
    /**
     * Iteration works on a snapshot, so a level being read is not disturbed by a concurrent add();
     * each add copies the backing array.
     */
    private final List<LayoutTreeNode> mChildren = new CopyOnWriteArrayList<>();

    /**
     * Returns this so calls can be chained; adding the same node twice makes it appear twice.
     */
    public Layout add(LayoutTreeNode node) {
        mChildren.add(node);
        return this;
    }

    /**
     * Package-private and returns the live list, not a copy.
     */
    List<LayoutTreeNode> getChildren() {
        return mChildren;
    }

    /**
     * Supplies the fragment shown in the details pane while a node is selected.
     */
    public interface DetailsProvider {
        Fragment createFragment(LayoutTreeNode layoutTreeNode, int status);
    }

    /**
     * Fields are package-private and filled by a builder's fill(); only the title has a public
     * getter.
     */
    public abstract static class LayoutTreeNode {
        String mKey;
        String mTitle;
        String mDescription;
        String mDetails;
        DetailsProvider mDetailsProvider;
        boolean mEnabled = true;

        public String getTitle() {
            return mTitle;
        }
    }

    /**
     * Nodes built when their level is shown, and built again on refreshView().
     */
    public abstract static class LayoutGetter extends LayoutTreeNode {
        /**
         * Volatile so a listener set on one thread is seen by refreshView() on another.
         */
        private volatile Runnable mRefreshListener;

        public abstract Layout get();

        public void refreshView() {
            // Read once into a local so that a concurrent setRefreshListener(null) between the
            // check and the call cannot cause a NullPointerException.
            Runnable listener = mRefreshListener;
            if (listener != null) {
                // Runs on the calling thread; nothing here moves it to another thread.
                listener.run();
            }
        }

        /**
         * Package-private; passing null makes refreshView() do nothing.
         */
        void setRefreshListener(Runnable listener) {
            mRefreshListener = listener;
        }
    }

    /**
     * The state of a switch, read each time the switch is shown.
     */
    public abstract static class BooleanGetter {
        /**
         * Volatile for the same reason as in LayoutGetter: a listener set on one thread is seen on
         * another.
         */
        private volatile Runnable mRefreshListener;

        public abstract boolean get();

        public void refreshView() {
            // Same read-once pattern as LayoutGetter.refreshView().
            Runnable listener = mRefreshListener;
            if (listener != null) {
                listener.run();
            }
        }

        void setRefreshListener(Runnable listener) {
            mRefreshListener = listener;
        }
    }

    /**
     * B is the concrete builder type, so a chain such as title(...).icon(...) still compiles after
     * a shared setter.
     */
    public abstract static class NodeBuilder<B extends NodeBuilder<B>> {
        /**
         * Used only to resolve the overloads that take a resource id.
         */
        final Resources mRes;
        /**
         * Fixed at construction; Static passes null.
         */
        final String mKey;
        String mTitle;
        String mDescription;
        String mDetails;
        DetailsProvider mDetailsProvider;
        boolean mEnabled = true;

        NodeBuilder(Resources res, String key) {
            mRes = res;
            mKey = key;
        }

        /**
         * The string is looked up once, here; the built node keeps the resolved text, not the id.
         */
        public B title(int resId) {
            return title(mRes.getString(resId));
        }

        public B title(String title) {
            mTitle = title;
            return self();
        }

        public B description(String description) {
            mDescription = description;
            return self();
        }

        public B detailsPane(int resId) {
            return detailsPane(mRes.getString(resId));
        }

        /**
         * Text details and a DetailsProvider are stored in separate fields; setting one does not
         * clear the other.
         */
        public B detailsPane(String details) {
            mDetails = details;
            return self();
        }

        public B detailsPane(DetailsProvider detailsProvider) {
            mDetailsProvider = detailsProvider;
            return self();
        }

        public B enabled(boolean enabled) {
            mEnabled = enabled;
            return self();
        }

        /**
         * The unchecked cast holds because every builder here passes itself as B.
         */
        @SuppressWarnings("unchecked")
        private B self() {
            return (B) this;
        }

        <N extends LayoutTreeNode> N fill(N node) {
            node.mKey = mKey;
            node.mTitle = mTitle;
            node.mDescription = mDescription;
            node.mDetails = mDetails;
            node.mDetailsProvider = mDetailsProvider;
            node.mEnabled = mEnabled;
            return node;
        }
    }

    /**
     * A node that opens a level listing its children, then its selection group if it has one.
     */
    public static class Header extends LayoutTreeNode {
        /**
         * Children stay in the order they were added.
         */
        final List<LayoutTreeNode> mChildren = new CopyOnWriteArrayList<>();
        int mIcon;
        String mIntentAction;
        /**
         * At most one group: a later setSelectionGroup replaces the earlier one, and it can only
         * be set after build().
         */
        SelectionGroup mSelectionGroup;

        public Header add(LayoutTreeNode node) {
            mChildren.add(node);
            return this;
        }

        public Header setSelectionGroup(SelectionGroup selectionGroup) {
            mSelectionGroup = selectionGroup;
            return this;
        }

        public static class Builder extends NodeBuilder<Builder> {
            private int mIcon;
            private String mIntentAction;

            public Builder(Resources res, String key) {
                super(res, key);
            }

            public Builder icon(int resId) {
                mIcon = resId;
                return this;
            }

            /**
             * An activity started with this intent action opens at this header.
             */
            public Builder intentAction(String intentAction) {
                mIntentAction = intentAction;
                return this;
            }

            public Header build() {
                Header header = fill(new Header());
                header.mIcon = mIcon;
                header.mIntentAction = mIntentAction;
                return header;
            }
        }
    }

    /**
     * A clickable node: an intent to start (action id -2) or an id the activity handles.
     */
    public static class Action extends LayoutTreeNode {
        /**
         * Every action built from an intent reports this id from getActionId().
         */
        private static final int ACTION_INTENT = -2;

        int mActionId;
        Intent mIntent;
        Bundle mData;
        /**
         * Starts false; only shouldListenForClickEvent sets it.
         */
        boolean mListenForClickEvent;
        int mRightIcon;
        String mRightIconDescription;

        public int getActionId() {
            return mActionId;
        }

        public Intent getIntent() {
            return mIntent;
        }

        public Bundle getData() {
            return mData;
        }

        public static class Builder extends NodeBuilder<Builder> {
            private final int mActionId;
            private final Intent mIntent;
            private Bundle mData;
            private boolean mListenForClickEvent;
            private int mRightIcon;
            private String mRightIconDescription;

            /**
             * The intent constructor always sets the id to -2; the click flag stays false unless
             * set.
             */
            public Builder(Resources res, Intent intent, String key) {
                super(res, key);
                mIntent = intent;
                mActionId = ACTION_INTENT;
            }

            public Builder(Resources res, int actionId, String key) {
                super(res, key);
                // Set explicitly because the field is final and must be assigned in each
                // constructor.
                mIntent = null;
                mActionId = actionId;
            }

            public Builder rightIcon(int resId, String contentDescription) {
                mRightIcon = resId;
                mRightIconDescription = contentDescription;
                return this;
            }

            /**
             * An action without an intent reaches onActionClicked only when this is set.
             */
            public Builder shouldListenForClickEvent(boolean listen) {
                mListenForClickEvent = listen;
                return this;
            }

            public Builder data(Bundle data) {
                mData = data;
                return this;
            }

            /**
             * Copies the shared fields through fill(), then the action's own fields.
             */
            public Action build() {
                Action action = fill(new Action());
                action.mActionId = mActionId;
                action.mIntent = mIntent;
                action.mData = mData;
                action.mListenForClickEvent = mListenForClickEvent;
                action.mRightIcon = mRightIcon;
                action.mRightIconDescription = mRightIconDescription;
                return action;
            }
        }
    }

    /**
     * An on/off node. Its state is read from the getter; the click handler writes the new state.
     */
    public static class Switch extends LayoutTreeNode {
        int mId;
        BooleanGetter mSwitchState;

        public int getId() {
            return mId;
        }

        /**
         * False when no getter was given; otherwise get() runs on every call, so the value follows
         * the getter.
         */
        public boolean getSwitchState() {
            return mSwitchState != null && mSwitchState.get();
        }

        public static class Builder extends NodeBuilder<Builder> {
            private final int mId;
            private BooleanGetter mSwitchState;

            public Builder(Resources res, int id, String key) {
                super(res, key);
                mId = id;
            }

            /**
             * May be left unset, in which case the switch reads as off.
             */
            public Builder switchState(BooleanGetter switchState) {
                mSwitchState = switchState;
                return this;
            }

            public Switch build() {
                Switch node = fill(new Switch());
                node.mId = mId;
                node.mSwitchState = mSwitchState;
                return node;
            }
        }
    }

    /**
     * A text row that does nothing on a click.
     */
    public static class Static extends LayoutTreeNode {
        public static class Builder extends NodeBuilder<Builder> {
            public Builder(Resources res) {
                // No key is given, so the static node's key is null.
                super(res, null);
            }

            public Static build() {
                return fill(new Static());
            }
        }
    }

    /**
     * Radio items, one of which is selected. Items are known by their ids.
     */
    public static class SelectionGroup extends LayoutTreeNode {
        /**
         * Five parallel lists where index i of each describes item i; they are the builder's own
         * lists, so adding to the builder after build() also changes this group.
         */
        final List<String> mTitles;
        final List<Integer> mIcons;
        final List<Integer> mIds;
        final List<String> mContentDescriptions;
        final List<String> mKeys;
        /**
         * Volatile so a setSelected() on one thread is seen by getSelected() on another.
         */
        private volatile int mSelectedId;

        SelectionGroup(Builder builder) {
            mTitles = builder.mTitles;
            mIcons = builder.mIcons;
            mIds = builder.mIds;
            mContentDescriptions = builder.mContentDescriptions;
            mKeys = builder.mKeys;
            mSelectedId = builder.mSelectedId;
        }

        /**
         * The id is not checked against mIds.
         */
        public void setSelected(int id) {
            mSelectedId = id;
        }

        int getSelected() {
            return mSelectedId;
        }

        public static class Builder {
            final List<String> mTitles;
            final List<Integer> mIcons;
            final List<Integer> mIds;
            final List<String> mContentDescriptions;
            final List<String> mKeys;
            /**
             * Stays -1 unless select() is called.
             */
            int mSelectedId = -1;

            public Builder() {
                // Ten is only the starting capacity of each list; more items make the lists grow.
                this(10);
            }

            public Builder(int initialSize) {
                mTitles = new ArrayList<>(initialSize);
                mIcons = new ArrayList<>(initialSize);
                mIds = new ArrayList<>(initialSize);
                mContentDescriptions = new ArrayList<>(initialSize);
                mKeys = new ArrayList<>(initialSize);
            }

            /**
             * Each call appends one entry to all five lists, which keeps their indexes aligned;
             * the int id is boxed, and the icon and strings may be null.
             */
            public Builder add(String title, Integer iconResId, int id, String contentDescription, String key) {
                mTitles.add(title);
                mIcons.add(iconResId);
                mIds.add(id);
                mContentDescriptions.add(contentDescription);
                mKeys.add(key);
                return this;
            }

            /**
             * Not checked against the added ids, and may be called before or after add().
             */
            public Builder select(int id) {
                mSelectedId = id;
                return this;
            }

            public SelectionGroup build() {
                return new SelectionGroup(this);
            }
        }
    }
}
