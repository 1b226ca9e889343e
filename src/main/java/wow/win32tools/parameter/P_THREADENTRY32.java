package wow.win32tools.parameter;

import wow.win32tools.Win32Parameter;
import wow.win32tools.Win32Structure;
import wow.win32tools.WinException;

/**************************************************************************************
 * Описывает структуру THREADENTRY32, возвращеную функцией {@link wow.win32tools.dlls.Kernel32#Thread32First Kernel32::Thread32First} и {@link wow.win32tools.dlls.Kernel32#Thread32Next Kernel32::Thread32Next}.<br>
 * Класс содержит свойства, позволяющие получить или изменить поля структуры.
 * 
 * @see wow.win32tools.dlls.Kernel32#Thread32First Kernel32::Thread32First
 * @see wow.win32tools.dlls.Kernel32#Thread32Next Kernel32::Thread32Next
 */
public class P_THREADENTRY32 extends Win32Structure implements Win32Parameter
{
/**
 * Instances come only from the factories, so every descriptor is bound to memory of 28 bytes
 * before any accessor runs.
 */
private P_THREADENTRY32 () {}

/**
 * Создает описатель структуры и заполняет поле dwSize
 * 
 * @return Описатель структуры
 * 
 * @throws WinException Выдается исключение при ошибке выделения памяти
 */
public static P_THREADENTRY32 create () throws WinException
{
    P_THREADENTRY32 result;
    result = new P_THREADENTRY32();
    // 28 bytes is seven 4-byte fields at offsets 0 through 24; every getter and setter below
    // assumes this layout.
    result.allocMemory(28);
    // dwSize is written right after allocation, so a caller gets a descriptor with the size field
    // already filled before passing it to Thread32First or Thread32Next.
    result.set_dwSize(28);
    return result;
}

/**
 * Создает описатель структуры указывающий на заданный адрес
 * 
 * @param adr адрес структуры
 * 
 * @return Описатель структуры
 * 
 * @throws WinException Выдается исключение при ошибке создания описателя
 */
public static P_THREADENTRY32 createAt (int adr) throws WinException
{
    P_THREADENTRY32 result;
    result = new P_THREADENTRY32();
    // The descriptor maps existing memory at adr instead of allocating, so dwSize is left as
    // whatever is found there.
    result.allocParentMemory(adr, 28);
    return result;
}

/**
 * Создает описатель структуры указывающий на заданный адрес
 * 
 * @param p адрес структуры
 * 
 * @return Описатель структуры
 * 
 * @throws WinException Выдается исключение при ошибке создания описателя
 */
public static P_THREADENTRY32 createAt (Win32Structure p) throws WinException
{
    P_THREADENTRY32 result;
    result = new P_THREADENTRY32();
    // Same as the int overload, but the address is taken from another structure's pointer; p must
    // not be null.
    result.allocParentMemory(p.getStructurePointer(), 28);
    return result;
}

/**
 * Gets the value of the dwSize field of the structure
 * 
 * @return The value of the dwSize field
 */
public int get_dwSize ()
{
    return doPeekInteger(adr, 0);
}

/**
 * Gets the value of the cntUsage field of the structure
 * 
 * @return The value of the cntUsage field
 */
public int get_cntUsage ()
{
    return doPeekInteger(adr, 4);
}

/**
 * Gets the value of the th32ThreadID field of the structure
 * 
 * @return The value of the th32ThreadID field
 */
public int get_t32ThreadID ()
{
    // The getter is named get_t32ThreadID while the setter is set_th32ThreadID; both use offset 8.
    return doPeekInteger(adr, 8);
}

/**
 * Gets the value of the th32OwnerProcessID field of the structure
 * 
 * @return The value of the th32OwnerProcessID field
 */
public int get_t32OwnerProcessID ()
{
    return doPeekInteger(adr, 12);
}

/**
 * Gets the value of the tpBasePri field of the structure
 * 
 * @return The value of the tpBasePri field
 */
public int get_tpBasePri ()
{
    return doPeekInteger(adr, 16);
}

/**
 * Gets the value of the tpDeltaPri field of the structure
 * 
 * @return The value of the tpDeltaPri field
 */
public int get_tpDeltaPri ()
{
    return doPeekInteger(adr, 20);
}

/**
 * Gets the value of the dwFlags field of the structure
 * 
 * @return The value of the dwFlags field
 */
public int get_dwFlags ()
{
    return doPeekInteger(adr, 24);
}

/**
 * Sets the value of the dwSize field of the structure
 * 
 * @param value new value of the field
 */
public void set_dwSize (int value)
{
    doPokeInteger(adr, 0, value);
}

/**
 * Sets the value of the cntUsage field of the structure
 * 
 * @param value new value of the field
 */
public void set_cntUsage (int value)
{
    doPokeInteger(adr, 4, value);
}

/**
 * Sets the value of the th32ThreadID field of the structure
 * 
 * @param value new value of the field
 */
public void set_th32ThreadID (int value)
{
    doPokeInteger(adr, 8, value);
}

/**
 * Sets the value of the th32OwnerProcessID field of the structure
 * 
 * @param value new value of the field
 */
public void set_th32OwnerProcessID (int value)
{
    doPokeInteger(adr, 12, value);
}

/**
 * Sets the value of the tpBasePri field of the structure
 * 
 * @param value new value of the field
 */
public void set_tpBasePri (int value)
{
    doPokeInteger(adr, 16, value);
}

/**
 * Sets the value of the tpDeltaPri field of the structure
 * 
 * @param value new value of the field
 */
public void set_tpDeltaPri (int value)
{
    doPokeInteger(adr, 20, value);
}

/**
 * Sets the value of the dwFlags field of the structure
 * 
 * @param value new value of the field
 */
public void set_dwFlags (int value)
{
    doPokeInteger(adr, 24, value);
}

@Override
public int getParamType ()
{
    // Type 1 makes getParamValue pass the structure address rather than a value held in Java.
    return 1;
}

@Override
public int getParamValue ()
{
    return adr;
}

@Override
public String getStructureType ()
{
    return "PTHREADENTRY32";
}

}
