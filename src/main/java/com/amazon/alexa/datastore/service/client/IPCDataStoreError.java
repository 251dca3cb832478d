package com.amazon.alexa.datastore.service.client;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

/**
 * Parcelable error holding the raw int code and a message. The int is kept rather than the enum,
 * so codes this side does not know survive the trip.
 */
public class IPCDataStoreError implements Parcelable {

  private int errorCode;
  private String errorMessage;

  /**
   * Each constant's number, not its position, is the wire value. Reordering constants is harmless,
   * but changing a number changes the meaning of the code.
   */
  public enum ErrorCode {
    /**
     * IPC error code.
     */
    IPCError(0),
    /**
     * Parameters provided are invalid.
     */
    InputError(1),
    /**
     * There is error while reading or writing data to local SQLite database.
     */
    DBError(2),
    /**
     * This error code represents all other types of errors, when data read or write fails.
     */
    UnknowDataError(3),
    /**
     * Indicates a JVM error.
     */
    JVMError(4),
    /**
     * Indicates error in handling encrypted data.
     */
    EncryptionError(5),
    /**
     * This error code represents error in starting or accessing thread.
     */
    ThreadError(6),
    /**
     * Indicate error in processing expiry of entities in datastore.
     */
    ExpiryError(7),
    /**
     * Indicates error in serialization of data.
     */
    SerializationError(8),
    /**
     * Indicates error in  subscribing to callback in datastore.
     */
    SubscriptionError(9),
    /**
     * Indicates that storage limit for region has been breached.
     */
    StorageLimitBreachError(10),
    /**
     * Indicates that the database file was not found.
     */
    DBFileNotFoundError(11),
    /**
     * Represents error in sending notifications to subscriber.
     */
    InvalidNotificationError(12),
    /**
     * Represents error in  path generation service.
     */
    RegionPathGenerationError(13),

    /**
     * IO error code.
     */
    IOError(14),

    /**
     * Regex failed.
     */
    RegexError(15),
    /**
     * Access denied.
     */
    AccessDeniedError(16),
    /**
     * Internal error
     */
    InternalServiceError(17),
    /**
     * ReceiverError
     */
    ReceiverError(18),

    /**
     * Argument is not valid.
     */
    InvalidArgumentError(19),

    /**
     * Refresh Policy provided is empty.
     */
    EmptyRefreshPolicyError(20),

    /**
     * data not found error
     */
    DataNotFoundError(21),

    /**
     * Namespace not found error
     */
    NamespaceNotFoundError(22),

    ThrottleRequestError(23),

    /**
     * Unknown error code.
     */
    UnknownErrorCode(Integer.MAX_VALUE);

    private static final String TAG = ErrorCode.class.getName();

    private final int code;

    ErrorCode(int code) {
      this.code = code;
    }

    /**
     * Gets the {@link ErrorCode} with the given integer code.
     *
     * @param code The input error code.
     * @return The {@link ErrorCode} if found else {@link ErrorCode#UnknownErrorCode} is returned.
     */
    public static ErrorCode fromIntCode(int code) {
      // Linear scan over all constants. A code with no match logs a warning and yields
      // UnknownErrorCode. Integer.MAX_VALUE also maps to UnknownErrorCode, without a warning.
      for (ErrorCode errorCode : ErrorCode.values()) {
        if (errorCode.getIntCode() == code) {
          return errorCode;
        }
      }

      // Log an warning for unknown error code.
      Log.w(TAG, String.format("Unexpected error code recieved %d", code));

      return UnknownErrorCode;
    }

    /**
     * Gets the error code in integer format.
     *
     * @return error code in integer format.
     */
    public int getIntCode() {
      return code;
    }
  }

  /**
   * Converted on every call: 2 gives DBError, 99 gives UnknownErrorCode.
   */
  public ErrorCode getErrorCode() {
    return ErrorCode.fromIntCode(this.errorCode);
  }

  /**
   * Leaves the code at 0, which reads back as IPCError, and the message null.
   */
  public IPCDataStoreError() {
  }

  public IPCDataStoreError(int code, String message) {
    errorCode = code;
    errorMessage = message;
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(android.os.Parcel out,int flags) {
    // The int is written before the string. CREATOR reads them back in this same order.
    out.writeInt(errorCode);
    out.writeString(errorMessage);
  }

  public static final Creator<IPCDataStoreError> CREATOR = new Creator<IPCDataStoreError>() {
    public IPCDataStoreError createFromParcel(android.os.Parcel in) {
      // The message may be null when a null was written.
      final int code = in.readInt();
      final String errorMessage = in.readString();
      return new IPCDataStoreError(code, errorMessage);
    }

    public IPCDataStoreError[] newArray(int size) {
      return new IPCDataStoreError[size];
    }
  };

}
