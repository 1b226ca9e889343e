package wow.win32tools.parameter;

import wow.win32tools.Win32Base;
import wow.win32tools.Win32Parameter;
import wow.win32tools.Win32Structure;

/*********************************************************************
 * Класс для передачи данных типа WCHAR в функции DLL.
 * WCHAR определен как 16-разрядный символ в кодировке Unicode.<br>
 * <br>
 * Данный класс нужен если с WCHAR нет массивов, а только отдельные значения 
 * и если требуется обеспечение возврата значения через (внешнюю) переменную.
 * 
 */
public class WCHAR extends Win32Structure implements Win32Parameter
{
/**
 * The value is held in the Java object, not in native memory; getParamType returns 2 for that
 * case.
 */
protected char value = '\0';

/**
 * A shared zero constant; it is mutable, so calling setValue on it changes what every later get0
 * caller sees.
 */
private static WCHAR value0 = null;

protected WCHAR() {}

/**
 * Создает описатель символа типа WCHAR
 * 
 * @return Описатель символа
 */
public static WCHAR create()
{
 return new WCHAR(); 
}

/**
 * Создает описатель символа типа WCHAR
 * 
 * @param value начальное значение символа
 * @return Описатель символа
 */
public static WCHAR create(char value)
{
 WCHAR result = new WCHAR();
 result.value = value;
 return result; 
}

/***************************************************************************
 * Создает описатель типа WCHAR, и устанавливает его значение из адреса виртуальной
 * памяти, определенного реальной или виртуальной структурой и смещением поля
 * в структуре. Значением поля будет являться любое значение, находимое там.
 * 
 * @param adr адрес структуры в адресном пространстве приложения (или указанного процесса)
 * @param ofs смещение поля в структуре, в байтах
 * @return Описатель символа
 */
public static WCHAR createFrom(int adr, int ofs)
{
 WCHAR result = new WCHAR();
 // The word is read once at creation time; later changes at adr are not reflected.
 result.value = (char) Win32Base.doPeekWord(adr, ofs);
 return result;
}

/***************************************************************************
 * Создает описатель типа WCHAR, и устанавливает его значение из результата
 * выполнения функции DLL. Первый элемент массива содержит возвращаемое значение
 * функции, а второй элемент - код ошибки.<br>
 * Код ошибки устанавливается в результат для информации.
 * 
 * @param fnResult массив значений, возвращаемых функцией dll
 * @return Описатель символа
 */
public static WCHAR createFrom(int[] fnResult)
{
 WCHAR result = new WCHAR();
 // fnResult must hold at least two elements: index 0 is the return value, truncated to 16 bits,
 // and index 1 is the error code.
 result.value = (char) fnResult[0];
 result.lastError = fnResult[1];
 return result; 
}

/**
 * Создает или возвращает описатель нулевой константы WCHAR
 * 
 * @return описатель нулевого значения
 */
public static WCHAR get0()
{
 // Lazy creation without synchronization: two threads racing here may each get their own instance.
 if (value0 == null) value0 = new WCHAR();
 return value0; 
}

/**
 * Устанавливает значение символа
 * 
 * @param value новое значение символа
 */
public void setValue(char value)
{
 this.value = value;
}

/**
 * Получает значение символа
 * 
 * @return значение символа
 */
public int getValue()
{
 // The char is widened to int without sign, so the result is always in the range 0..65535.
 return value;
}

@Override
public int getParamType ()
{
 // Type 2 makes getParamValue pass the value itself rather than an address.
 return 2;
}

@Override
public int getParamValue ()
{
 return value;
}

@Override
public int getStructureSize ()
{
return 2;
}

@Override
public String getStructureType ()
{
return "WCHAR";
}

}
