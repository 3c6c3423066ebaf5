package com.norrinix.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Texts of a confirm dialog and its OK action.
 * Binder interface (as aidl would generate it), so the screen can run in another process.
 */
public interface IAlertDialogInterface extends IInterface {
    String getMessage() throws RemoteException;

    String getCancelText() throws RemoteException;

    String getOkText() throws RemoteException;

    void onClickOk() throws RemoteException;

    abstract class Stub extends Binder implements IAlertDialogInterface {
        public static final String DESCRIPTOR = "com.norrinix.aidl.IAlertDialogInterface";

        static final int TRANSACTION_getMessage = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getCancelText = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getOkText = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onClickOk = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAlertDialogInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IAlertDialogInterface) {
                return (IAlertDialogInterface) local;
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
                case TRANSACTION_getMessage:
                    data.enforceInterface(DESCRIPTOR);
                    String resultgetMessage = getMessage();
                    reply.writeNoException();
                    reply.writeString(resultgetMessage);
                    return true;
                case TRANSACTION_getCancelText:
                    data.enforceInterface(DESCRIPTOR);
                    String resultgetCancelText = getCancelText();
                    reply.writeNoException();
                    reply.writeString(resultgetCancelText);
                    return true;
                case TRANSACTION_getOkText:
                    data.enforceInterface(DESCRIPTOR);
                    String resultgetOkText = getOkText();
                    reply.writeNoException();
                    reply.writeString(resultgetOkText);
                    return true;
                case TRANSACTION_onClickOk:
                    data.enforceInterface(DESCRIPTOR);
                    onClickOk();
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IAlertDialogInterface {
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
            public String getMessage() throws RemoteException {
                Parcel reply = call(TRANSACTION_getMessage);
                try {
                    return reply.readString();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public String getCancelText() throws RemoteException {
                Parcel reply = call(TRANSACTION_getCancelText);
                try {
                    return reply.readString();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public String getOkText() throws RemoteException {
                Parcel reply = call(TRANSACTION_getOkText);
                try {
                    return reply.readString();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void onClickOk() throws RemoteException {
                Parcel reply = call(TRANSACTION_onClickOk);
                reply.recycle();
            }
        }
    }
}
