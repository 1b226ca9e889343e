package wow.win32tools.parameter;

import wow.win32tools.Win32Parameter;
import wow.win32tools.Win32Structure;
import wow.win32tools.WinException;
import wow.win32tools.dlls.Win32_Consts;

/**************************************************************************************
 * Позволяет задать параметр WNDCLASS.
 * <br>
 * Обратите внимание, что поля lpszMenuName и lpszClassName не могут
 * принимать скалярные значения, в отличии от оригинальной структуры.
 * Для их установки используются объекты типа {@link P_WCHAR}
 * (см. {@link #set_lpszMenuName(P_WCHAR)}, {@link #set_lpszClassName(P_WCHAR)}).
 * <br>
 * Для работы с WNDCLASS:
 * <li>{@link wow.win32tools.dlls.User32#GetClassInfo(int, String, P_WNDCLASS) User32.GetClassInfo()}
 * <li>{@link wow.win32tools.dlls.User32#RegisterClass(P_WNDCLASS) User32.RegisterClass()}
 * <br>
 * Для установки стандартных констант PREDEF там, где это возможно:
 * <li>{@link wow.win32tools.dlls.User32#LoadCursor(int, int) User32.LoadCursor()}
 * <li>{@link wow.win32tools.dlls.User32#LoadIcon(int, int) User32.LoadIcon()}
 */
public class P_WNDCLASS extends Win32Structure implements Win32Parameter, Win32_Consts
{
/**
 * Instances come only from the factories, so every descriptor is bound to memory of 40 bytes.
 */
private P_WNDCLASS () {}

/**
 * Создает описатель структуры
 * 
 * @return Описатель структуры
 * 
 * @throws WinException Выдается исключение при ошибке выделения памяти
 */
public static P_WNDCLASS create () throws WinException
{
 P_WNDCLASS result;
 result = new P_WNDCLASS();
 // 40 bytes holds ten 4-byte fields at offsets 0 through 36, matching the 32-bit WNDCLASS layout
 // used by the accessors.
 result.allocMemory(40);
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
public static P_WNDCLASS createAt (int adr) throws WinException
{
 P_WNDCLASS result;
 result = new P_WNDCLASS();
 // The existing memory at adr is mapped and not copied; writes through the setters change it in
 // place.
 result.allocParentMemory(adr, 40);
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
public static P_WNDCLASS createAt (Win32Structure p) throws WinException
{
 P_WNDCLASS result;
 result = new P_WNDCLASS();
 result.allocParentMemory(p.getStructurePointer(), 40);
 return result;
}

/**
 * Значение поля style
 * 
 * @return Значение поля style
 */
public int get_style()
{
return doPeekInteger(adr, 0);
}

/**
 * Значение поля lpfnWndProc
 * 
 * @return Значение поля lpfnWndProc
 */
public int get_lpfnWndProc()
{
return doPeekInteger(adr, 4);
}

/**
 * Значение поля cbClsExtra
 * 
 * @return Значение поля cbClsExtra
 */
public int get_cbClsExtra()
{
return doPeekInteger(adr, 8);
}

/**
 * Значение поля cbWndExtra
 * 
 * @return Значение поля cbWndExtra
 */
public int get_cbWndExtra()
{
return doPeekInteger(adr, 12);
}

/**
 * Значение поля hInstance
 * 
 * @return Значение поля hInstance
 */
public int get_hInstance()
{
return doPeekInteger(adr, 16);
}

/**
 * Значение поля hIcon
 * 
 * @return Значение поля hIcon
 */
public int get_hIcon()
{
return doPeekInteger(adr, 20);
}

/**
 * Значение поля hCursor
 * 
 * @return Значение поля hCursor
 */
public int get_hCursor()
{
return doPeekInteger(adr, 24);
}

/**
 * Значение поля hbrBackground
 * 
 * @return Значение поля hbrBackground
 */
public int get_hbrBackground()
{
return doPeekInteger(adr, 28);
}

/**
 * Значение поля lpszMenuName
 * 
 * @return Значение поля lpszMenuName
 */
public String get_lpszMenuName()
{
int p = doPeekInteger(adr, 32);

// A zero pointer means no name and is returned as null rather than read.
if (p == 0) return null;

// The pointer is followed to read a wide string of at most 32767 chars.
return doPeekStringUnicode(p, 0, 32767);
}

/**
 * Значение поля lpszClassName
 * 
 * @return Значение поля lpszClassName
 */
public String get_lpszClassName()
{
int p = doPeekInteger(adr, 36);

if (p == 0) return null;

// The class name is read the same way as the menu name, through the pointer stored at offset 36.
return doPeekStringUnicode(p, 0, 32767);
}

/**
 * Устанавливает значение поля style
 * 
 * @param val новое значение поля
 */
public void set_style(int val)
{
doPokeInteger(adr, 0, val);
}

/**
 * Устанавливает значение поля lpfnWndProc
 * 
 * @param val новое значение поля
 */
public void set_lpfnWndProc(int val)
{
doPokeInteger(adr, 4, val);
}

/**
 * Устанавливает значение поля cbClsExtra
 * 
 * @param val новое значение поля
 */
public void set_cbClsExtra(int val)
{
doPokeInteger(adr, 8, val);
}

/**
 * Устанавливает значение поля cbWndExtra
 * 
 * @param val новое значение поля
 */
public void set_cbWndExtra(int val)
{
doPokeInteger(adr, 12, val);
}

/**
 * Устанавливает значение поля hInstance
 * 
 * @param val новое значение поля
 */
public void set_hInstance(int val)
{
doPokeInteger(adr, 16, val);
}

/**
 * Устанавливает значение поля hIcon
 * 
 * @param val новое значение поля
 */
public void set_hIcon(int val)
{
doPokeInteger(adr, 20, val);
}

/**
 * Устанавливает значение поля hCursor
 * 
 * @param val новое значение поля
 */
public void set_hCursor(int val)
{
doPokeInteger(adr, 24, val);
}

/**
 * Устанавливает значение поля hbrBackground
 * 
 * @param val новое значение поля
 */
public void set_hbrBackground(int val)
{
doPokeInteger(adr, 28, val);
}

/**
 * Устанавливает значение поля lpszMenuName
 * 
 * @param val новое значение поля
 */
public void set_lpszMenuName(P_WCHAR val)
{
if (val != null)
   doPokeInteger(adr, 32, val.getStructurePointer());
else
   doPokeInteger(adr, 32, 0);
}

/**
 * Устанавливает значение поля lpszClassName
 * 
 * @param val новое значение поля
 */
public void set_lpszClassName(P_WCHAR val)
{
if (val != null)
   doPokeInteger(adr, 36, val.getStructurePointer());
else
   doPokeInteger(adr, 36, 0);
}


@Override
public int getParamType ()
{
// Type 1 passes the structure address from getParamValue.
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
return "PWNDCLASS";
}

}
