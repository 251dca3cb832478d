package com.amazon.firecard.action;

import com.amazon.firecard.template.utils.Maps;
import com.amazon.firecard.template.utils.ValidationException;
import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/** An action target for launching Android intents */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public final class AndroidIntentAction extends Action {
    private int flags;
    private String appStorePackageName;
    private String packageName;
    private String componentClass;
    private String componentPackage;
    private Set<String> categories;

    /**
     * Values are typed Object. With SerializationHelper's mapper, each value is written with its
     * class name as a type id.
     */
    private Map<String, Object> extras;
    private LaunchMode launchMode;
    private String intentAction;

    private String uri;
    private String type;
    private String receiverPermission;
    private Action notification;

    AndroidIntentAction() {
    }

    /**
     * Constructor for {@link AndroidIntentAction}
     */
    AndroidIntentAction(Builder builder) {
        super(builder);
        this.intentAction = builder.intentAction;
        this.uri = builder.uri;
        this.appStorePackageName = builder.appStorePackageName;
        this.packageName = builder.packageName;
        this.componentClass = builder.componentClass;
        this.componentPackage = builder.componentPackage;
        this.flags = builder.flags;
        this.categories = builder.categories;
        // The builder's maps are shared, not copied. A later withExtra on the same builder after
        // build, once extras exists, also changes this action's extras.
        this.extras = builder.extras;
        this.launchMode = builder.launchMode;
        this.receiverPermission = builder.receiverPermission;
        this.type = builder.type;
        this.notification = builder.notification;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // Starting from super.hashCode includes actionType, displayText and enabled.
        int result = super.hashCode();
        result = prime * result + flags;
        // Maps.hashCode pairs with Maps.deepEquals in equals. If either one changes, the other
        // must change with it so that equal actions keep equal hashes.
        result = prime * result + Maps.hashCode(extras);
        result = prime * result + Objects.hashCode(intentAction);
        result = prime * result + Objects.hashCode(uri);
        result = prime * result + Objects.hashCode(type);
        result = prime * result + Objects.hashCode(appStorePackageName);
        result = prime * result + Objects.hashCode(categories);
        result = prime * result + Objects.hashCode(packageName);
        result = prime * result + Objects.hashCode(componentPackage);
        result = prime * result + Objects.hashCode(componentClass);
        result = prime * result + Objects.hashCode(launchMode);
        result = prime * result + Objects.hashCode(receiverPermission);
        result = prime * result + Objects.hashCode(notification);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof AndroidIntentAction))
            return false;
        // super.equals compares actionType, displayText and enabled. The checks that follow cover
        // only the fields this class adds.
        if (!super.equals(obj))
            return false;
        AndroidIntentAction other = (AndroidIntentAction) obj;
        if (flags != other.flags)
            return false;
        // LaunchMode is an enum, so comparing by identity is enough.
        if (launchMode != other.launchMode)
            return false;
        if (!Maps.deepEquals(extras, other.extras))
            return false;
        if (!Objects.equals(intentAction, other.intentAction))
            return false;
        if (!Objects.equals(uri, other.uri))
            return false;
        if (!Objects.equals(type, other.type))
            return false;
        if (!Objects.equals(appStorePackageName, other.appStorePackageName))
            return false;
        if (!Objects.equals(categories, other.categories))
            return false;
        if (!Objects.equals(packageName, other.packageName))
            return false;
        if (!Objects.equals(componentPackage, other.componentPackage))
            return false;
        if (!Objects.equals(componentClass, other.componentClass))
            return false;
        if (!Objects.equals(receiverPermission, other.receiverPermission))
            return false;
        // notification is another Action, so this calls that action's own equals, including its
        // nested notification, if any.
        if (!Objects.equals(notification, other.notification))
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "AndroidIntentAction [intentAction=" + intentAction + ", uri=" + uri + ", appStorePackageName="
                + appStorePackageName + ", packageName=" + packageName + ", componentPackage=" + componentPackage + ", componentClass=" + componentClass
                + ", flags=" + flags + ", categories=" + categories + ", extras=" + extras + ", launchMode=" + launchMode + ", receiverPermission="
                + receiverPermission + ", type=" + type + ", notification=" + notification + "]";
    }

    /**
     * The Builder for {@link AndroidIntentAction}
     */
    public static final class Builder extends Action.Builder<AndroidIntentAction, AndroidIntentAction.Builder> {

        private String intentAction;
        private String uri;
        private String appStorePackageName;
        private String packageName;
        private String componentClass;
        private String componentPackage;
        private int flags;
        private Set<String> categories;
        private Map<String, Object> extras;
        private LaunchMode launchMode;
        private String receiverPermission;
        private String type;
        private Action notification;

        /**
         * Constructor for building the {@link AndroidIntentAction}
         *
         * @param intentAction action passed to android
         * @param launchMode   mode of launch {@link LaunchMode}
         * @param displayText  the text to display
         */
        public Builder(String intentAction, LaunchMode launchMode, String displayText) {
            // intentAction and launchMode are taken at construction. Only launchMode is checked
            // for null in validate, so intentAction may stay null.
            super(displayText);
            this.intentAction = intentAction;
            this.launchMode = launchMode;
        }

        /**
         * Sets the resource associated with the {@link AndroidIntentAction}
         *
         * @param uri the application resource as String
         * @return this object
         */
        public AndroidIntentAction.Builder withUri(String uri) {
            this.uri = uri;
            return this;
        }

        /**
         * Sets the component package and class of the intent
         *
         * @param componentPackage package of app
         * @param componentClass   activity of app
         * @return The AndroidIntentAction Builder
         */
        public AndroidIntentAction.Builder withComponent(String componentPackage, String componentClass) {
            this.componentPackage = componentPackage;
            this.componentClass = componentClass;
            return this;
        }

        /**
         * Sets the extra information accompanied in the intent
         *
         * @param key   key of the extra entry
         * @param value value of the extra entry
         * @return The AndroidIntentAction Builder
         */
        public AndroidIntentAction.Builder withExtra(String key, int value) {
            // The int, long and boolean overloads box their value before it goes into the shared
            // Object map.
            return putExtra(key, value);
        }

        /**
         * Sets the extra information accompanied in the intent
         *
         * @param key   key of the extra entry
         * @param value value of the extra entry
         * @return The AndroidIntentAction Builder
         */
        public AndroidIntentAction.Builder withExtra(String key, long value) {
            return putExtra(key, value);
        }

        /**
         * Sets the extra information accompanied in the intent
         *
         * @param key   key of the extra entry
         * @param value value of the extra entry
         * @return The AndroidIntentAction Builder
         */
        public AndroidIntentAction.Builder withExtra(String key, boolean value) {
            return putExtra(key, value);
        }

        /**
         * Sets the extra information accompanied in the intent
         *
         * @param key   key of the extra entry
         * @param value value of the extra entry
         * @return The AndroidIntentAction Builder
         */
        public AndroidIntentAction.Builder withExtra(String key, String value) {
            return putExtra(key, value);
        }

        /**
         * Sets the extra information accompanied in the intent
         *
         * @param key   key of the extra entry
         * @param value value of the extra entry
         * @return The AndroidIntentAction Builder
         */
        public AndroidIntentAction.Builder withExtra(String key, Serializable value) {
            // A String argument resolves to the String overload, which is more specific than this
            // one. Other Serializable values land here.
            return putExtra(key, value);
        }

        /**
         * The map is created on the first put, so an action built without extras keeps extras
         * null. The mapper's NON_NULL setting leaves null fields out of the JSON. A repeated key
         * replaces the earlier value.
         */
        private AndroidIntentAction.Builder putExtra(String key, Object value) {
            if (this.extras == null) {
                this.extras = new HashMap<>();
            }
            extras.put(key, value);
            return this;
        }

        /**
         * Sets the intent receiver permission
         *
         * @param receiverPermission permission to launch the intent
         * @return the AndroidIntentAction Builder
         */
        public AndroidIntentAction.Builder withReceiverPermission(String receiverPermission) {
            this.receiverPermission = receiverPermission;
            return this;
        }

        /**
         * Create the {@link AndroidIntentAction} POJO
         *
         * @return the Android Intent POJO
         */
        @Override
        protected AndroidIntentAction create() {
            return new AndroidIntentAction(this);
        }

        @Override
        protected void validate(AndroidIntentAction action) throws ValidationException {
            // Display text is checked before launch mode, so an action missing both fails on the
            // display text.
            super.validate(action);
            ValidationUtils.checkNotNull(action.launchMode, "launch mode");
        }

        @Override
        protected Builder getBuilder() {
            // This satisfies the base builder's generic return, so withActionType hands back this
            // concrete builder.
            return this;
        }
    }

    /** The mode in which to launch the intended resource */
    public enum LaunchMode {
        ACTIVITY, ACTIVITY_RESULT, SERVICE, BROADCAST, FOREGROUND_SERVICE
    }
}
