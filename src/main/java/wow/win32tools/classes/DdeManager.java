/*
 * Wraps user32's DDE management calls around one DDE instance id held in idInst, which initialize
 * sets and uninitialize clears back to zero; most wrappers first reject use while that id is zero.
 * Java strings and byte arrays are copied into temporary native buffers that are destroyed after
 * each call, and string handles for service, topic and item names are created and freed around the
 * call that needs them. Output values travel back through VarInt holders, and native failures
 * become a DdeException holding the instance's last DDE error, or a WinException on some paths.
 * Incoming DDE transactions arrive through callBack, which initialize registers as an
 * eight-parameter receiver, and are handed to the overridable ddeCallback.
 */
package wow.win32tools.classes;

import wow.win32tools.Win32Base;
import wow.win32tools.Win32CallbackReceiver;
import wow.win32tools.WinException;
import wow.win32tools.dlls.Win32_Consts;
import wow.win32tools.dlls.Win32_User32;
import wow.win32tools.parameter.DWORD;
import wow.win32tools.parameter.HANDLE;
import wow.win32tools.parameter.LONG;
import wow.win32tools.parameter.POINTER;
import wow.win32tools.parameter.PROCPOINTER;
import wow.win32tools.parameter.P_Byte;
import wow.win32tools.parameter.P_CONVCONTEXT;
import wow.win32tools.parameter.P_CONVINFO;
import wow.win32tools.parameter.P_DWORD;
import wow.win32tools.parameter.P_WCHAR;
import wow.win32tools.varparams.VarInt;

public class DdeManager extends Win32Base
        implements Win32_Consts,
        Win32CallbackReceiver {

    // elements
    private Win32_User32 user32;
    /**
     * Instance id returned by ddeInitialize; zero means not initialized, and checkInitialized and
     * initialize both test exactly that value.
     */
    private DWORD idInst;
    /**
     * Slot number of the registered callback receiver, needed to free it in uninitialize;
     * initialize sets it to -1 when ddeInitialize fails.
     */
    private int callbackNo;

    // constructor ( -----------------------------------------
    public DdeManager() {
        user32 = new Win32_User32();
        // Starting at zero marks the manager as uninitialized until initialize stores a real
        // instance id.
        idInst = DWORD.create(0);
        idInst.setValue(0);
        callbackNo = 0;
    }

    // CallBack-Funktion (muss in subklasse überschrieben werden!)
    public int ddeCallback(
            int uType, int uFmt, int hConv, int hsz1, int hsz2, int hdata,
            int dwData1, int dwData2
    ) {
        // Default answer of 0 for every transaction type; the real handling lives in an override,
        // since callBack forwards all eight native arguments here.
        return 0;
    }

    /**
     * Always throws: it reads the last DDE error of this instance, so it only reports correctly
     * while idInst is still the instance that failed.
     */
    private void throwException(String source) throws WinException {
        DWORD errCode = user32.ddeGetLastError(idInst);
        throw new DdeException(source, errCode.getValue());
    }

    /**
     * The message-only constructor gives this exception an error code of 0.
     */
    private void checkInitialized() throws WinException {
        if (idInst.getValue() == 0) throw new DdeException("", "DdeManager is not initialized!");
    }

    public void abandonTransaction(int hConv, int idTransaction) throws WinException {
        LONG retCode = user32.ddeAbandonTransaction(idInst, HANDLE.create(hConv), DWORD.create(idTransaction));
        if (!retCode.asBoolean()) throwException("ddeAbandonTransaction");
    }

    /**
     * Returns the native data pointer as an int; pcbDataSize is both input and output, and null
     * skips the size entirely.
     */
    public int accessData(int hData, VarInt pcbDataSize) throws WinException {
        checkInitialized();
        P_DWORD dataSize = null;
        // The caller's value is copied into a native DWORD so the DDE call can overwrite it.
        if (pcbDataSize != null) dataSize = P_DWORD.create(pcbDataSize.value);
        POINTER retCode = user32.ddeAccessData(HANDLE.create(hData), dataSize);
        if (pcbDataSize != null) {
            // The size is copied back and the native DWORD freed before the zero-pointer check, so
            // the holder is updated even when an exception follows.
            pcbDataSize.value = dataSize.getElement(0);
            dataSize.destroy();
        }
        if (retCode.getValue() == 0) throwException("ddeAccessData");
        return retCode.getValue();
    }

    /**
     * Copies the whole byte array into native memory and appends it at offset within the data
     * handle; the returned handle replaces hData.
     */
    public int addData(int hData, byte[] source, int offset) throws WinException {
        checkInitialized();
        P_Byte src = P_Byte.create(source.length, source);
        HANDLE retCode = user32.ddeAddData(HANDLE.create(hData), src, DWORD.create(source.length), DWORD.create(offset));
        src.destroy();
        if (retCode.getValue() == 0) throwException("ddeAddData");
        return retCode.getValue();
    }

    public int addData(int hData, String source, int offset) throws WinException {
        checkInitialized();
        // UTF-16 needs two bytes per char plus a two-byte terminator, so "abc" gives 2*3+2 = 8
        // bytes.
        int len = 2 * (source.length()) + 2;
        P_Byte src = P_Byte.create(len, null);
        Win32Base.doPokeStringUnicode(src.getStructurePointer(), 0, source, true);
        HANDLE retCode = user32.ddeAddData(HANDLE.create(hData), src, DWORD.create(len), DWORD.create(offset));
        src.destroy();
        if (retCode.getValue() == 0) throwException("ddeAddData");
        return retCode.getValue();
    }

    /**
     * Sends a transaction with no data of its own; the item name is turned into a string handle
     * only for the duration of the call.
     */
    public int clientTransaction(int hConv, String item, int wFmt, int wType, int dwTimeout, VarInt pdwResult) throws WinException {
        checkInitialized();
        int hszItem = createStringHandle(item);
        P_DWORD res = null;
        if (pdwResult != null) res = P_DWORD.create(pdwResult.value);
        // A null buffer with zero length tells DDE there is no data to send with this transaction.
        HANDLE retCode = user32.ddeClientTransaction(
                (P_Byte) null, DWORD.get0(), HANDLE.create(hConv), HANDLE.create(hszItem), DWORD.create(wFmt), DWORD.create(wType),
                DWORD.create(dwTimeout), res
        );
        freeStringHandle(hszItem);
        if (res != null) {
            // pdwResult receives whatever the native call wrote, copied back before any exception
            // is thrown.
            pdwResult.value = res.getElement(0);
            res.destroy();
        }
        // a zero handle is only an error for transaction types without the 0x8000 class bit
        if (((wType & 0x8000) == 0) && (retCode.getValue() == 0)) throwException("ddeClientTransaction");
        return retCode.getValue();
    }

    /**
     * Same as the no-data form, but sends a copy of the byte array; its native buffer is freed
     * right after the call.
     */
    public int clientTransaction(byte[] data, int hConv, String item, int wFmt, int wType, int dwTimeout, VarInt pdwResult) throws WinException {
        checkInitialized();
        int hszItem = createStringHandle(item);
        P_DWORD res = null;
        if (pdwResult != null) res = P_DWORD.create(pdwResult.value);
        int len = data.length;
        P_Byte src = P_Byte.create(len, data);
        HANDLE retCode = user32.ddeClientTransaction(
                src, DWORD.create(len), HANDLE.create(hConv), HANDLE.create(hszItem), DWORD.create(wFmt), DWORD.create(wType),
                DWORD.create(dwTimeout), res
        );
        freeStringHandle(hszItem);
        src.destroy();
        if (res != null) {
            pdwResult.value = res.getElement(0);
            res.destroy();
        }
        if (((wType & 0x8000) == 0) && (retCode.getValue() == 0)) throwException("ddeClientTransaction");
        return retCode.getValue();
    }

    public int clientTransaction(String data, int hConv, String item, int wFmt, int wType, int dwTimeout, VarInt pdwResult) throws WinException {
        checkInitialized();
        int hszItem = 0;
        // Here the item may be null, in which case a zero string handle is passed and nothing is
        // freed afterwards.
        if (item != null) hszItem = createStringHandle(item);
        P_DWORD res = null;
        if (pdwResult != null) res = P_DWORD.create(pdwResult.value);
        // The string is sent as a null-terminated UTF-16 buffer, so its length in bytes is
        // 2*chars+2, e.g. "hi" gives 6.
        int len = 2 * (data.length()) + 2;
        P_Byte src = P_Byte.create(len, null);
        Win32Base.doPokeStringUnicode(src.getStructurePointer(), 0, data, true);
        HANDLE retCode = user32.ddeClientTransaction(
                src, DWORD.create(len), HANDLE.create(hConv), HANDLE.create(hszItem), DWORD.create(wFmt), DWORD.create(wType),
                DWORD.create(dwTimeout), res
        );
        if (hszItem != 0) freeStringHandle(hszItem);
        src.destroy();
        if (res != null) {
            pdwResult.value = res.getElement(0);
            res.destroy();
        }
        if (((wType & 0x8000) == 0) && (retCode.getValue() == 0)) throwException("ddeClientTransaction");
        return retCode.getValue();
    }

    /**
     * Passes an existing data handle instead of raw bytes, so no native buffer is created or freed
     * here.
     */
    public int clientTransaction(int hData, int hConv, String item, int wFmt, int wType, int dwTimeout, VarInt pdwResult) throws WinException {
        checkInitialized();
        int hszItem = createStringHandle(item);
        P_DWORD res = null;
        if (pdwResult != null) res = P_DWORD.create(pdwResult.value);
        HANDLE retCode = user32.ddeClientTransaction(
                HANDLE.create(hData), HANDLE.create(hConv), HANDLE.create(hszItem), DWORD.create(wFmt), DWORD.create(wType),
                DWORD.create(dwTimeout), res
        );
        freeStringHandle(hszItem);
        if (res != null) {
            pdwResult.value = res.getElement(0);
            res.destroy();
        }
        if (((wType & 0x8000) == 0) && (retCode.getValue() == 0)) throwException("ddeClientTransaction");
        return retCode.getValue();
    }

    public int cmpStringHandles(int hString1, int hString2) throws WinException {
        checkInitialized();
        // Returns the raw comparison result unchanged; no error check is made on it.
        return user32.ddeCmpStringHandles(HANDLE.create(hString1), HANDLE.create(hString2)).getValue();
    }

    public int connect(String service, String topic) throws WinException {
        return connect(service, topic, null);
    }

    /**
     * Service and topic are converted to string handles that are freed straight after the connect,
     * whether or not it succeeded; pcc may be null.
     */
    public int connect(String service, String topic, P_CONVCONTEXT pcc) throws WinException {
        checkInitialized();
        int hszService = this.createStringHandle(service);
        int hszTopic = this.createStringHandle(topic);
        HANDLE retCode = user32.ddeConnect(idInst, HANDLE.create(hszService), HANDLE.create(hszTopic), pcc);
        this.freeStringHandle(hszService);
        this.freeStringHandle(hszTopic);
        if (retCode.getValue() == 0) throwException("ddeConnect");
        return retCode.getValue();
    }

    public int createDataHandle(byte[] src, int offset, String item, int wFmt, int afCmd) throws WinException {
        checkInitialized();
        int hszItem = this.createStringHandle(item);
        int len = src.length;
        P_Byte pSrc = P_Byte.create(len, src);
        // Builds a new data handle from a native copy of src, tagged with the item name and
        // format; a zero handle means failure.
        HANDLE retCode = user32.ddeCreateDataHandle(
                idInst, pSrc, DWORD.create(len), DWORD.create(offset),
                HANDLE.create(hszItem), DWORD.create(wFmt), DWORD.create(afCmd)
        );
        this.freeStringHandle(hszItem);
        pSrc.destroy();
        if (retCode.getValue() == 0) throwException("ddeCreateDataHandle");
        return retCode.getValue();
    }

    public int createDataHandle(String src, int offset, String item, int wFmt, int afCmd) throws WinException {
        checkInitialized();
        int hszItem = this.createStringHandle(item);
        int len = 2 * (src.length()) + 2;
        P_Byte pSrc = P_Byte.create(len, null);
        Win32Base.doPokeStringUnicode(pSrc.getStructurePointer(), 0, src, true);
        HANDLE retCode = user32.ddeCreateDataHandle(
                idInst, pSrc, DWORD.create(len), DWORD.create(offset),
                HANDLE.create(hszItem), DWORD.create(wFmt), DWORD.create(afCmd)
        );
        this.freeStringHandle(hszItem);
        pSrc.destroy();
        if (retCode.getValue() == 0) throwException("ddeCreateDataHandle");
        return retCode.getValue();
    }

    /**
     * Converts a Java string into a DDE string handle using code page 1200; every handle created
     * here must be released with freeStringHandle.
     */
    public int createStringHandle(String src) throws WinException {
        checkInitialized();
        P_WCHAR pSrc = P_WCHAR.create(src);
        DWORD unicode = DWORD.create(1200); // unicode code page
        HANDLE retCode = user32.ddeCreateStringHandle(idInst, pSrc, unicode);
        // The native string and code page value are freed before the result is checked, so nothing
        // leaks when an exception is thrown.
        unicode.destroy();
        pSrc.destroy();
        if (retCode.getValue() == 0) throwException("ddeCreateStringHandle");
        return retCode.getValue();
    }

    public void disconnect(int hConv) throws WinException {
        checkInitialized();
        user32.ddeDisconnect(HANDLE.create(hConv));
    }

    /**
     * Returns true only when command 2 reports waiting transactions; every other command returns
     * false on success and throws on failure.
     */
    public boolean enableCallback(int hConv, int wCmd) throws WinException {
        checkInitialized();
        LONG retCode = user32.ddeEnableCallback(idInst, HANDLE.create(hConv), DWORD.create(wCmd));
        // command 2 queries for waiting transactions instead of changing state
        if (wCmd == 2) {
            if (retCode.asBoolean()) return true;
            // A false result to the query is not an error by itself, so the last DDE error decides
            // between returning false and throwing.
            DWORD errCode = user32.ddeGetLastError(idInst);
            if (errCode.getValue() != 0) throw new WinException("ddeEnableCallback", errCode.getValue());
            return false;
        }
        if (!retCode.asBoolean()) throwException("ddeEnableCallback");
        return false;
    }

    public void freeDataHandle(int hData) throws WinException {
        checkInitialized();
        LONG retCode = user32.ddeFreeDataHandle(HANDLE.create(hData));
        if (!retCode.asBoolean()) throwException("ddeFreeDataHandle");
    }

    public void freeStringHandle(int hString) throws WinException {
        checkInitialized();
        LONG retCode = user32.ddeFreeStringHandle(idInst, HANDLE.create(hString));
        if (!retCode.asBoolean()) throwException("ddeFreeStringHandle");
    }

    /**
     * With a null buffer and zero length, DdeGetData returns the total size of the data instead of
     * copying it.
     */
    public int getDataSize(int hData) throws WinException {
        checkInitialized();
        DWORD retCode = user32.ddeGetData(HANDLE.create(hData), (P_Byte) null, DWORD.create(0), DWORD.create(0));
        DWORD errCode = user32.ddeGetLastError(idInst);
        // Success is judged by the last DDE error rather than the return value, so a size of 0 is
        // returned without throwing.
        if (errCode.getValue() != 0) throw new WinException("ddeGetDataSize", errCode.getValue());
        return retCode.getValue();
    }

    /**
     * Allocates cbMax native bytes, copies from cbOff, and returns an array sized to the bytes
     * actually copied, which may be fewer than cbMax.
     */
    public byte[] getData(int hData, int cbMax, int cbOff) throws WinException {
        checkInitialized();
        P_Byte buffer = P_Byte.create(cbMax, null);
        DWORD retCode = user32.ddeGetData(HANDLE.create(hData), buffer, DWORD.create(cbMax), DWORD.create(cbOff));
        DWORD errCode = user32.ddeGetLastError(idInst);
        if (errCode.getValue() != 0) {
            buffer.destroy();
            throw new WinException("ddeGetData", errCode.getValue());
        }
        byte[] result = new byte[retCode.getValue()];
        doPeekBytes(buffer.getStructurePointer(), 0, result, 0, retCode.getValue());
        buffer.destroy();
        return result;
    }

    public String getData_AsAnsiString(int hData, int cbMax, int cbOff) throws WinException {
        checkInitialized();

        P_Byte buffer = P_Byte.create(cbMax, null);
        DWORD retCode = user32.ddeGetData(HANDLE.create(hData), buffer, DWORD.create(cbMax), DWORD.create(cbOff));
        DWORD errCode = user32.ddeGetLastError(idInst);
        if (errCode.getValue() != 0) {
            buffer.destroy();
            throw new WinException("ddeGetData", errCode.getValue());
        }
        // The last copied byte is treated as the terminator: 4 bytes give a 3-char string, and 0
        // bytes give -1, clamped to an empty string.
        int maxStrLen = retCode.getValue() - 1;
        if (maxStrLen < 0) maxStrLen = 0;
        String result = "";
        if (maxStrLen > 0)
            result = doPeekStringAnsi(buffer.getStructurePointer(), 0, maxStrLen);
        buffer.destroy();
        return result;
    }

    public String getData_AsUnicodeString(int hData, int cbMax, int cbOff) throws WinException {
        checkInitialized();

        P_Byte buffer = P_Byte.create(cbMax, null);
        DWORD retCode = user32.ddeGetData(HANDLE.create(hData), buffer, DWORD.create(cbMax), DWORD.create(cbOff));
        DWORD errCode = user32.ddeGetLastError(idInst);
        if (errCode.getValue() != 0) {
            buffer.destroy();
            throw new WinException("ddeGetData", errCode.getValue());
        }
        // Two bytes per char minus a two-byte terminator: 8 bytes give (8-2)/2 = 3 chars, while 0
        // or 1 byte give 0 and an empty string.
        int maxStrLen = (retCode.getValue() - 2) / 2;
        if (maxStrLen < 0) maxStrLen = 0;
        String result = "";
        if (maxStrLen > 0)
            result = doPeekStringUnicode(buffer.getStructurePointer(), 0, maxStrLen);
        buffer.destroy();
        return result;
    }

    public int initialize(int afCmd, int ulRes) throws WinException {
        // A second initialize is refused so the existing instance and its callback slot are not
        // lost.
        if (idInst.getValue() != 0) throw new WinException("ddeInitialize", 0, "DdeManager is already initialized");
        // the DDE callback receives 8 parameters
        callbackNo = Win32Base.getCallbackReceiver(this, 8);
        int callbackAdr = Win32Base.getCallbackFnAddress(callbackNo);
        P_DWORD pid = P_DWORD.create(0);
        DWORD af_cmd = DWORD.create(afCmd);
        DWORD ul_res = DWORD.create(ulRes);
        PROCPOINTER callback_adr = PROCPOINTER.create(callbackAdr);

        DWORD errCode = user32.ddeInitialize(pid, callback_adr, af_cmd, ul_res);
        // On failure the callback slot is released at once, because no instance exists that
        // uninitialize could later clean up.
        if (errCode.getValue() != 0) {
            Win32Base.freeCallbackReceiver(callbackNo);
            callbackNo = -1;
            throw new WinException("ddeInitialize", errCode.getValue());
        }
        int id = pid.getElement(0);
        // Storing the id marks the manager as initialized; from here on checkInitialized passes.
        idInst.setValue(id);
        return id;
    }

    public void keepStringHandle(int hString) throws WinException {
        checkInitialized();
        LONG retCode = user32.ddeKeepStringHandle(idInst, HANDLE.create(hString));
        if (!retCode.asBoolean()) throwException("ddeKeepStringHandle");
    }

    public P_CONVINFO queryConvInfo(int hConv, int idTransaction) throws WinException {
        checkInitialized();
        P_CONVINFO result = P_CONVINFO.create();
        // The structure's cb field is set to its own size before the call, as DDE requires for
        // CONVINFO.
        result.set_cb(result.getStructureSize());
        // The filled structure is returned to the caller without being destroyed here.
        DWORD retCode = user32.ddeQueryConvInfo(HANDLE.create(hConv), DWORD.create(idTransaction), result);
        if (retCode.getValue() == 0) throwException("ddeQueryConvInfo");
        return result;
    }

    public String queryString(int hString) throws WinException {
        checkInitialized();

        HANDLE str = HANDLE.create(hString);
        DWORD unicode = DWORD.create(1200); // unicode code page
        // A 1000-character native buffer receives the name; its size is also passed as the limit,
        // and the buffer is freed on both paths.
        P_WCHAR buffer = P_WCHAR.create(1000, null);

        DWORD strSize = user32.ddeQueryString(idInst, str, buffer, DWORD.create(1000), unicode);
        if (strSize.getValue() == 0) {
            buffer.destroy();
            throwException("ddeQueryString");
        }
        String result = buffer.getValue_String();
        buffer.destroy();
        return result;
    }

    public void reconnect(int hConv) throws WinException {
        checkInitialized();
        HANDLE retCode = user32.ddeReconnect(HANDLE.create(hConv));
        if (retCode.getValue() == 0) throwException("ddeReconnect");
    }

    public void unaccessData(int hData) throws WinException {
        checkInitialized();
        LONG retCode = user32.ddeUnaccessData(HANDLE.create(hData));
        if (!retCode.asBoolean()) throwException("ddeUnaccessData");
    }

    public void uninitialize() throws WinException {
        checkInitialized();
        LONG retCode = user32.ddeUninitialize(idInst);
        idInst.setValue(0); // mittels internem member den uninitialisiert-status signalisieren
        // The id is cleared and the callback slot freed before checking the result, so even a
        // failed uninitialize leaves the manager ready for a new initialize.
        Win32Base.freeCallbackReceiver(callbackNo);
        if (!retCode.asBoolean()) throwException("ddeUninitialize");
    }

    @Override
    public int callBack(int[] params) {
        // Maps the eight native arguments, in order, onto ddeCallback; params must hold at least
        // eight entries.
        return ddeCallback(params[0], params[1], params[2], params[3], params[4], params[5], params[6], params[7]);
    }
}
