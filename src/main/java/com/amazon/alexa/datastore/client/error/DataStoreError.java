/*
 * Carries a storage failure as a client-side category plus a message. An error is built either
 * directly from a category and text, or from an IPC error. In the IPC case the nested enum folds
 * the many IPC codes into the smaller client set, and the message is rewritten according to the
 * resulting category. Both values are fixed at construction and read through getters.
 */
package com.amazon.alexa.datastore.client.error;

import com.amazon.alexa.datastore.service.client.IPCDataStoreError;

/**
 * Error that is raised while performing storage operations.
 */
public class DataStoreError {

    private final ErrorCode errorCode;
    private final String errorMessage;

    public DataStoreError(ErrorCode errorCode, String errorMessage){
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * Assigns errorCode first because constructErrorMessage switches on that field. Swapping the
     * two lines would leave it null when the switch runs, and switching on a null enum throws a
     * NullPointerException.
     */
    public DataStoreError(IPCDataStoreError ipcError){
        this.errorCode = ErrorCode.getErrorCategory(ipcError.getErrorCode());
        this.errorMessage= constructErrorMessage(ipcError);
    }

    /**
     * Prefixes the IPC message with a phrase for the IO, internal and encryption categories. The
     * data-not-found category is handled as shown below, and every other category passes the text
     * through unchanged.
     */
    private String constructErrorMessage(IPCDataStoreError ipcError) {
        String errorMessage = ipcError.getErrorMessage();
        switch (errorCode){
            case IOError:
                return String.format("IO Error occurred while performing datastore operation. Error is %s", errorMessage);
            case DataStoreInternalError:
                return String.format("Internal Error occurred while performing datastore operation. Error is %s", errorMessage);
            case EncryptionError:
                return String.format("Encryption Error while performing datastore operation. Error is %s", errorMessage);
            // Five IPC codes collapse into this category. Only a genuine IPC DataNotFoundError
            // keeps its bare message; for example, NamespaceNotFoundError becomes "Data not found.
            // Error is : <text>".
            case DataNotFoundError:
                if(ipcError.getErrorCode().equals(IPCDataStoreError.ErrorCode.DataNotFoundError)){
                    return errorMessage;
                }
                return String.format("Data not found. Error is : %s", errorMessage);
            default:
                return errorMessage;
        }
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public enum ErrorCode {
        IPCError(0),
        ConnectionError(1),
        IOError(2),
        DataStoreInternalError(3),
        EncryptionError(4),
        AccessDeniedError(5),
        StorageLimitBreachError(6),
        InvalidArgumentError(7),
        DataNotFoundError(8),
        SubscriptionError(9),
        InvalidNotificationTypeError(10),
        UnsupportedData(11),
        UnsubscribeError(12),
        ThrottleRequestError(13),
        InvalidExpiryTimeError(14);
        /**
         * Fixed per constant, from 0 for IPCError up to 14 for InvalidExpiryTimeError.
         */
        private final int code;
        ErrorCode(int code) { this.code = code; }

        /**
         * Maps many to one. Eight IPC codes become DataStoreInternalError and five become
         * DataNotFoundError. The rest have a direct counterpart, with InvalidNotificationError and
         * ExpiryError mapped to differently named constants. A null argument throws from the
         * switch.
         */
        public static ErrorCode getErrorCategory(IPCDataStoreError.ErrorCode ipcErrorCode) {
            switch (ipcErrorCode){
                case IPCError:
                    return IPCError;
                case JVMError:
                case RegexError:
                case RegionPathGenerationError:
                case DBError:
                case ThreadError:
                case ReceiverError:
                case SerializationError:
                case InternalServiceError:
                    return DataStoreInternalError;
                case InputError:
                case DBFileNotFoundError:
                case UnknowDataError:
                case DataNotFoundError:
                case NamespaceNotFoundError:
                    return DataNotFoundError;
                case InvalidArgumentError:
                    return InvalidArgumentError;
                case StorageLimitBreachError:
                    return StorageLimitBreachError;
                case SubscriptionError:
                    return SubscriptionError;
                case ThrottleRequestError:
                    return ThrottleRequestError;
                case InvalidNotificationError:
                    return InvalidNotificationTypeError;
                case IOError:
                    return  IOError;
                case AccessDeniedError:
                    return AccessDeniedError;
                case EncryptionError:
                    return EncryptionError;
                case ExpiryError:
                    return InvalidExpiryTimeError;
                // Any IPC code not listed falls back to the internal category. As a result,
                // ConnectionError, UnsupportedData and UnsubscribeError are reachable only through
                // the two-argument constructor.
                default:
                    return DataStoreInternalError;
            }
        }
    }
}
