package com.norrinix;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * What the user does in the download confirm dialog.
 * Binder interface (as aidl would generate it), so the screen can run in another process.
 */
public interface IDownloadConfirmListener extends IInterface {
    void onCancelClicked() throws RemoteException;

    void onDownloadClicked() throws RemoteException;

    void onPrivacyClicked() throws RemoteException;

    void onPermissionClicked() throws RemoteException;

    void onDetailClicked() throws RemoteException;

    void onDialogDismissed() throws RemoteException;

    abstract class Stub extends Binder implements IDownloadConfirmListener {
        public static final String DESCRIPTOR = "com.norrinix.IDownloadConfirmListener";

        static final int TRANSACTION_onCancelClicked = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onDownloadClicked = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onPrivacyClicked = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onPermissionClicked = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onDetailClicked = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onDialogDismissed = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDownloadConfirmListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IDownloadConfirmListener) {
                return (IDownloadConfirmListener) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_onCancelClicked:
                    data.enforceInterface(DESCRIPTOR);
                    onCancelClicked();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onDownloadClicked:
                    data.enforceInterface(DESCRIPTOR);
                    onDownloadClicked();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onPrivacyClicked:
                    data.enforceInterface(DESCRIPTOR);
                    onPrivacyClicked();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onPermissionClicked:
                    data.enforceInterface(DESCRIPTOR);
                    onPermissionClicked();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onDetailClicked:
                    data.enforceInterface(DESCRIPTOR);
                    onDetailClicked();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onDialogDismissed:
                    data.enforceInterface(DESCRIPTOR);
                    onDialogDismissed();
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IDownloadConfirmListener {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            private Parcel call(int code) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onCancelClicked() throws RemoteException {
                Parcel reply = call(TRANSACTION_onCancelClicked);
                reply.recycle();
            }

            @Override
            public void onDownloadClicked() throws RemoteException {
                Parcel reply = call(TRANSACTION_onDownloadClicked);
                reply.recycle();
            }

            @Override
            public void onPrivacyClicked() throws RemoteException {
                Parcel reply = call(TRANSACTION_onPrivacyClicked);
                reply.recycle();
            }

            @Override
            public void onPermissionClicked() throws RemoteException {
                Parcel reply = call(TRANSACTION_onPermissionClicked);
                reply.recycle();
            }

            @Override
            public void onDetailClicked() throws RemoteException {
                Parcel reply = call(TRANSACTION_onDetailClicked);
                reply.recycle();
            }

            @Override
            public void onDialogDismissed() throws RemoteException {
                Parcel reply = call(TRANSACTION_onDialogDismissed);
                reply.recycle();
            }
        }
    }
}
