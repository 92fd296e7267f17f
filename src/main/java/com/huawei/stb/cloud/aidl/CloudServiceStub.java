/*
 * Receives incoming Binder transactions for the cloud service interface and turns each one into a
 * call on the abstract CloudService methods that a subclass implements. A client obtains a
 * CloudService through asInterface. That method hands back the local object when the binder lives
 * in the same process, and otherwise wraps the binder in a CloudServiceProxy. Because of that, the
 * proxy's marshalling and onTransact's unmarshalling must agree code by code and field by field.
 * Each handled transaction checks the interface token, reads arguments in declaration order and
 * invokes the method. It then writes a no-exception marker, the return value, and any list or
 * parcelable argument the method may have changed.
 */
package com.huawei.stb.cloud.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public abstract class CloudServiceStub extends Binder implements CloudService {
    /**
     * Registering this object under the descriptor lets queryLocalInterface in asInterface find it
     * again for same-process callers, so those calls skip parceling entirely.
     */
    public CloudServiceStub() {
        attachInterface(this, "com.huawei.stb.cloud.aidl.ICloudService");
    }

    /**
     * Returns null for a null binder. Any binder whose local interface is missing or of another
     * type is treated as remote and wrapped in a new proxy, so two calls with the same remote
     * binder yield two distinct proxy objects.
     */
    public static CloudService asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface("com.huawei.stb.cloud.aidl.ICloudService");
        if (iin == null || !(iin instanceof CloudService)) {
            return new CloudServiceProxy(obj);
        }
        return (CloudService) iin;
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        // The stub is itself the Binder, so the same object serves as both the service and its
        // transport.
        return this;
    }

    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Shared by the list-carrying cases; each of those cases fills it fresh from the parcel
        // before use.
        ArrayList<MediaInfo> mediaList;
        String token;
        switch (code) {
            case 1:
                // enforceInterface throws SecurityException when the caller's token is not this
                // descriptor, so a parcel built for another interface fails before any argument is
                // read.
                data.enforceInterface("com.huawei.stb.cloud.aidl.ICloudService");
                // Arguments are read as int, string, string, int in that order, matching the login
                // parameter order.
                int loginResult = login(data.readInt(), data.readString(), data.readString(), data.readInt());
                // The no-exception marker must come before the result, because the caller reads
                // the exception status first and only then the return value.
                reply.writeNoException();
                reply.writeInt(loginResult);
                return true;
            case 2:
                data.enforceInterface("com.huawei.stb.cloud.aidl.ICloudService");
                setStatus(data.readString(), data.readInt());
                reply.writeNoException();
                return true;
            case 3:
                data.enforceInterface("com.huawei.stb.cloud.aidl.ICloudService");
                // The listener arrives as a raw binder and is converted by
                // CloudCallListenerStub.asInterface before registration.
                registerListener(CloudCallListenerStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 4:
                data.enforceInterface("com.huawei.stb.cloud.aidl.ICloudService");
                unregisterListener(CloudCallListenerStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 5:
                data.enforceInterface("com.huawei.stb.cloud.aidl.ICloudService");
                clearCache();
                reply.writeNoException();
                return true;
            case 6:
                data.enforceInterface("com.huawei.stb.cloud.aidl.ICloudService");
                setSizes(data.readInt(), data.readInt(), data.readInt());
                reply.writeNoException();
                return true;
            case 7:
                data.enforceInterface("com.huawei.stb.cloud.aidl.ICloudService");
                int version = getVersion();
                reply.writeNoException();
                reply.writeInt(version);
                return true;
            case 8:
                data.enforceInterface("com.huawei.stb.cloud.aidl.ICloudService");
                // The list is read before the two longs, matching the write order. After
                // fetchMedia runs, the same list is written back, so entries the implementation
                // adds or changes reach the caller as an in-out argument.
                mediaList = data.createTypedArrayList(MediaInfo.CREATOR);
                fetchMedia(mediaList, data.readLong(), data.readLong());
                reply.writeNoException();
                reply.writeTypedList(mediaList);
                return true;
            case 9:
                data.enforceInterface("com.huawei.stb.cloud.aidl.ICloudService");
                mediaList = data.createTypedArrayList(MediaInfo.CREATOR);
                removeMedia(mediaList);
                reply.writeNoException();
                reply.writeTypedList(mediaList);
                return true;
            case 10:
                data.enforceInterface("com.huawei.stb.cloud.aidl.ICloudService");
                int startUploadResult = startUpload(data.readString(), data.readString(), data.readInt(), data.readString());
                reply.writeNoException();
                reply.writeInt(startUploadResult);
                return true;
            case 11:
                data.enforceInterface("com.huawei.stb.cloud.aidl.ICloudService");
                FriendInfo addedFriend = null;
                // A leading int of 0 means the caller sent null; any other value means a
                // FriendInfo follows and is rebuilt through its CREATOR.
                if (data.readInt() != 0) {
                    addedFriend = FriendInfo.CREATOR.createFromParcel(data);
                }
                int addFriendResult = addFriend(addedFriend);
                reply.writeNoException();
                reply.writeInt(addFriendResult);
                // The friend is echoed back after the result with the same 1 or 0 presence flag;
                // flag 1 passed to writeToParcel marks it as a return value.
                if (addedFriend != null) {
                    reply.writeInt(1);
                    addedFriend.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case 12:
                data.enforceInterface("com.huawei.stb.cloud.aidl.ICloudService");
                FriendInfo updatedFriend = null;
                if (data.readInt() != 0) {
                    updatedFriend = FriendInfo.CREATOR.createFromParcel(data);
                }
                int updateFriendResult = updateFriend(updatedFriend);
                reply.writeNoException();
                reply.writeInt(updateFriendResult);
                if (updatedFriend != null) {
                    reply.writeInt(1);
                    updatedFriend.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case 13:
                data.enforceInterface("com.huawei.stb.cloud.aidl.ICloudService");
                FriendInfo checkedFriend = null;
                if (data.readInt() != 0) {
                    checkedFriend = FriendInfo.CREATOR.createFromParcel(data);
                }
                int checkFriendResult = checkFriend(checkedFriend);
                reply.writeNoException();
                reply.writeInt(checkFriendResult);
                if (checkedFriend != null) {
                    reply.writeInt(1);
                    checkedFriend.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case 14:
                data.enforceInterface("com.huawei.stb.cloud.aidl.ICloudService");
                mediaList = data.createTypedArrayList(MediaInfo.CREATOR);
                // The list precedes the string in the request, and in the reply the int result
                // comes before the list, so the proxy must read them in that order.
                int addMediaResult = addMedia(mediaList, data.readString());
                reply.writeNoException();
                reply.writeInt(addMediaResult);
                reply.writeTypedList(mediaList);
                return true;
            case 15:
                data.enforceInterface("com.huawei.stb.cloud.aidl.ICloudService");
                // The string list is sent back after markMedia, so changes the implementation
                // makes to its entries reach the caller.
                ArrayList<String> stringList = data.createStringArrayList();
                markMedia(stringList);
                reply.writeNoException();
                reply.writeStringList(stringList);
                return true;
            case 16:
                data.enforceInterface("com.huawei.stb.cloud.aidl.ICloudService");
                // The raw List is written with writeTypedList, so each element must be a
                // Parcelable; a null list is written as a null marker that the reader turns back
                // into null.
                List folders = listFolders(data.readString(), data.readInt());
                reply.writeNoException();
                reply.writeTypedList(folders);
                return true;
            case 17:
                data.enforceInterface("com.huawei.stb.cloud.aidl.ICloudService");
                List listedMedia = listMedia(data.readString(), data.readInt());
                reply.writeNoException();
                reply.writeTypedList(listedMedia);
                return true;
            case 18:
                data.enforceInterface("com.huawei.stb.cloud.aidl.ICloudService");
                int unbindResult = unbindAccount(data.readString());
                reply.writeNoException();
                reply.writeInt(unbindResult);
                return true;
            case 19:
                data.enforceInterface("com.huawei.stb.cloud.aidl.ICloudService");
                int removeFriendResult = removeFriend(data.readString());
                reply.writeNoException();
                reply.writeInt(removeFriendResult);
                return true;
            case 20:
                data.enforceInterface("com.huawei.stb.cloud.aidl.ICloudService");
                List<String> accounts = listAccounts();
                reply.writeNoException();
                reply.writeStringList(accounts);
                return true;
            case 21:
                data.enforceInterface("com.huawei.stb.cloud.aidl.ICloudService");
                List friends = listFriends();
                reply.writeNoException();
                reply.writeTypedList(friends);
                return true;
            case 22:
                data.enforceInterface("com.huawei.stb.cloud.aidl.ICloudService");
                mediaList = data.createTypedArrayList(MediaInfo.CREATOR);
                deleteMedia(mediaList);
                reply.writeNoException();
                reply.writeTypedList(mediaList);
                return true;
            case 23:
                data.enforceInterface("com.huawei.stb.cloud.aidl.ICloudService");
                MediaInfo mediaInfo = null;
                if (data.readInt() != 0) {
                    mediaInfo = MediaInfo.CREATOR.createFromParcel(data);
                }
                // The reply holds the returned string first and then the possibly changed
                // MediaInfo with its 1 or 0 presence flag.
                String uploadResponse = uploadMedia(mediaInfo);
                reply.writeNoException();
                reply.writeString(uploadResponse);
                if (mediaInfo != null) {
                    reply.writeInt(1);
                    mediaInfo.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case 24:
                data.enforceInterface("com.huawei.stb.cloud.aidl.ICloudService");
                reset();
                reply.writeNoException();
                return true;
            case 25:
                data.enforceInterface("com.huawei.stb.cloud.aidl.ICloudService");
                setMode(data.readInt());
                reply.writeNoException();
                return true;
            case 26:
                data.enforceInterface("com.huawei.stb.cloud.aidl.ICloudService");
                switchAccount(data.readString());
                reply.writeNoException();
                return true;
            case 27:
                data.enforceInterface("com.huawei.stb.cloud.aidl.ICloudService");
                mediaList = data.createTypedArrayList(MediaInfo.CREATOR);
                // The count goes out before the list, so a reader that takes the list first would
                // misread both.
                int mediaCount = countMedia(mediaList);
                reply.writeNoException();
                reply.writeInt(mediaCount);
                reply.writeTypedList(mediaList);
                return true;
            case 28:
                data.enforceInterface("com.huawei.stb.cloud.aidl.ICloudService");
                int status = queryStatus(data.readString(), data.readInt());
                reply.writeNoException();
                reply.writeInt(status);
                return true;
            case 29:
                data.enforceInterface("com.huawei.stb.cloud.aidl.ICloudService");
                token = getToken();
                reply.writeNoException();
                reply.writeString(token);
                return true;
            case 30:
                data.enforceInterface("com.huawei.stb.cloud.aidl.ICloudService");
                // The third argument travels as an int; any nonzero value becomes true, so 2 reads
                // as true and 0 as false.
                int registerResult = register(data.readString(), data.readInt(), data.readInt() != 0);
                reply.writeNoException();
                reply.writeInt(registerResult);
                return true;
            case 31:
                data.enforceInterface("com.huawei.stb.cloud.aidl.ICloudService");
                int confirmResult = confirmVerifyCode(data.readString(), data.readString(), data.readString(), data.readInt());
                reply.writeNoException();
                reply.writeInt(confirmResult);
                return true;
            case 32:
                data.enforceInterface("com.huawei.stb.cloud.aidl.ICloudService");
                setFlag(data.readString(), data.readInt());
                reply.writeNoException();
                return true;
            case 33:
                data.enforceInterface("com.huawei.stb.cloud.aidl.ICloudService");
                // Four booleans, each encoded as an int where nonzero means true, followed by a
                // long; ints 1, 0, 0, 1 arrive as true, false, false, true.
                int syncResult = setSyncOptions(data.readInt() != 0, data.readInt() != 0, data.readInt() != 0, data.readInt() != 0, data.readLong());
                reply.writeNoException();
                reply.writeInt(syncResult);
                return true;
            // No enforceInterface here, because this query is how callers learn the descriptor in
            // the first place.
            case INTERFACE_TRANSACTION:
                // INTERFACE_TRANSACTION: report the interface descriptor
                reply.writeString("com.huawei.stb.cloud.aidl.ICloudService");
                return true;
            default:
                // Codes outside 1 to 33 fall through to Binder's own handling, which covers the
                // framework's reserved transactions and returns false for codes it does not know.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
