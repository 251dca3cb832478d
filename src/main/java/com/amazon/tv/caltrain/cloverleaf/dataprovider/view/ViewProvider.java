/*
 * Hands out views for scene nodes and keeps the controller behind each one. getView asks the
 * subclass for a controller, records it under its view, fills the view once and returns it.
 * updateView later finds the controller by that view and refreshes it for a new key.
 * onProviderUnbound tells every recorded controller that it is leaving the scene.
 */
package com.amazon.tv.caltrain.cloverleaf.dataprovider.view;

import android.database.Observable;
import android.view.View;

import com.amazon.cloverleaf.scene.Node;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.Validate;

public abstract class ViewProvider {
    private final Map<View, ViewController> mControllers = new HashMap<>();
    protected final Observable mLifecycleObservable;

    public ViewProvider(Observable lifecycleObservable) {
        mLifecycleObservable = lifecycleObservable;
    }

    protected abstract ViewController createViewController(String key, int[] keyPath, Node node);

    public View getView(String key, int[] keyPath, Node node) {
        ViewController viewController = createViewController(key, keyPath, node);
        // A null controller yields a null view, and nothing is recorded.
        if (viewController != null) {
            mControllers.put(viewController.getView(), viewController);
            viewController.updateView(key, keyPath, node);
            return viewController.getView();
        }
        return null;
    }

    public void updateView(View view, String key, int[] keyPath, Node node) {
        // Views that did not come from getView have no entry and are ignored.
        ViewController viewController = mControllers.get(view);
        if (viewController != null) {
            viewController.updateView(key, keyPath, node);
        }
    }

    public void onProviderUnbound() {
        for (ViewController controller : mControllers.values()) {
            controller.onUnbindFromScene();
        }
    }

    /**
     * Pairs one view with its data source for life; both are fixed at construction, and only the
     * view must be non-null.
     */
    public static abstract class ViewController<V extends View, D> {
        private final V mView;
        private final D mDataSource;

        public ViewController(V view, D dataSource) {
            Validate.notNull(view, "Cannot construct a view controller for a null view");
            mView = view;
            mDataSource = dataSource;
        }

        public V getView() {
            return mView;
        }

        public D getDataSource() {
            return mDataSource;
        }

        public abstract void updateView(String key, int[] keyPath, Node node);

        /**
         * Convenience form that updates without a node.
         */
        public void updateView(String key, int[] keyPath) {
            updateView(key, keyPath, null);
        }

        public void onUnbindFromScene() { }
    }

    public interface IViewDataProvider { }

    public static class StaticViewController extends ViewController<View, Object> {
        public StaticViewController(View view) {
            super(view, new Object());
        }

        @Override
        public void updateView(String key, int[] keyPath, Node node) { }
    }
}
