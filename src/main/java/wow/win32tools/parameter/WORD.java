package wow.win32tools.parameter;

import wow.win32tools.Win32Base;
import wow.win32tools.Win32Parameter;
import wow.win32tools.Win32Structure;

/*********************************************************************
 * Класс для передачи данных типа WORD в функции DLL.<br>
 * <br>
 * Данный класс нужен если с WORD нет массивов, а только отдельные данные 
 * и если требуется обеспечение возврата значения через (внешнюю) переменную.
 * 
 */
public class WORD extends Win32Structure implements Win32Parameter
{
private short value = 0;

private WORD() {}

/**
 * Создает описатель слова типа WORD
 * 
 * @return Описатель слова
 */
public static WORD create()
{
 return new WORD(); 
}

/**
 * Создает описатель слова типа WORD
 * 
 * @param value начальное значение слова
 * @return Описатель слова
 */
public static WORD create(short value)
{
 WORD result = new WORD();
 result.value = value;
 return result; 
}

/***************************************************************************
 * Создает описатель типа WORD, и устанавливает его значение из адреса виртуальной
 * памяти, определенного реальной или виртуальной структурой и смещением поля
 * в структуре. Значением поля будет являться любое значение, находимое там.
 * 
 * @param adr адрес структуры в адресном пространстве приложения (или указанного процесса)
 * @param ofs смещение поля в структуре, в байтах
 * @return Описатель слова
 */
public static WORD createFrom(int adr, int ofs)
{
 WORD result = new WORD();
 // The word is read once at creation time and is not linked to the memory at adr afterwards.
 result.value = Win32Base.doPeekWord(adr, ofs);
 return result;
}

/***************************************************************************
 * Создает описатель типа WORD, и устанавливает его значение из результата
 * выполнения функции DLL. Первый элемент массива содержит возвращаемое значение
 * функции, а второй элемент - код ошибки.<br>
 * Код ошибки устанавливается в результат для информации.
 * 
 * @param fnResult массив значений, возвращаемых функцией dll
 * @return Описатель константы
 */
public static WORD createFromFnResult(int[] fnResult)
{
 WORD result = new WORD();
 // Only the low 16 bits of the returned value are kept; fnResult must hold at least two elements.
 result.value = (short) fnResult[ 0 ];
 result.lastError = fnResult[ 1 ];
 return result; 
}

/***************************************************************************
 * Создает описатель типа WORD, и устанавливает его значение из результата
 * выполнения функции DLL.<br>
 * Код ошибки устанавливается в результат для информации.
 * 
 * @param fnResult результат выполнения функции, где в старших 32 битах
 *                  хранится ошибка, а в младших значение.
 * @return Описатель константы
 */
public static WORD createFromFnResult(long fnResult)
{
 WORD result = new WORD();
 // The low 32 bits are then cut to 16 by the short cast: 0x00000005_0001FFFF gives value -1 and
 // error 5.
 result.value = (short)(fnResult & 0xFFFFFFFFL);
 // An arithmetic shift; after the cast to int the top 32 bits are the error code exactly.
 result.lastError = (int) (fnResult >> 32);
 return result; 
}

/***************************************************************************
 * Устанавливает значение типа WORD.<br>
 * 
 * @param value значение WORD
 */
public void setValue(short value)
{
 this.value = value;
}

/**
 * Получает значение слова
 * 
 * @return значение слова
 */
public short getValue()
{
 // The short is signed, so 0xFFFF comes back as -1; getParamValue gives the unsigned form.
 return value;
}

@Override
public int getParamType ()
{
 // Type 2 passes the value itself, taken from getParamValue.
 return 2;
}

@Override
public int getParamValue ()
{
 // The mask stops sign extension, so value -1 is passed as 65535.
 return value & 0x0000FFFF;
}

@Override
public int getStructureSize()
{
 return 2;
}

@Override
public String getStructureType ()
{
return "Word";
}

}
