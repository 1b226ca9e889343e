package wow.win32tools.parameter;

import wow.win32tools.Win32Parameter;
import wow.win32tools.Win32Structure;
import wow.win32tools.WinException;

/**************************************************************************************
 * Описывает один или несколько элементов типа WCHAR.<br>
 * WCHAR определен как 16-разрядный символ в кодировке Unicode.<br>
 * <br>
 * Можно использовать методы {@link #getElement(int)}, {@link #setElement(int, char)}<br>
 * для работы с отдельными элементами.<br>
 * <br>
 * Существуют конструкторы для получения объектов массива, которые содержат строку
 * в кодировке Unicode с 0 в конце. Например: {'H', 'e', 'l', 'l', 'o', '\0'}.<br>
 * '\0' - это специальный код символа, указывающий конец строки.
 * 
 */
public class P_WCHAR extends Win32Structure implements Win32Parameter
{
private P_WCHAR () {}

/**
 * Создает описатель массива WCHAR размерностью 1
 * 
 * @return Описатель массива WCHAR размерностью 1
 * 
 * @throws WinException Выдается исключение при ошибке выделения памяти
 */
public static P_WCHAR create () throws WinException
{
 P_WCHAR result;
 result = new P_WCHAR();
 // 2 bytes holds one WCHAR; no terminator is written, so the content is whatever allocMemory
 // leaves.
 result.allocMemory(2);
 return result;
}

/**
 * Создает описатель массива WCHAR размерностью 1
 * 
 * @param value Начальное значение
 * 
 * @return Описатель массива WCHAR размерностью 1
 * 
 * @throws WinException Выдается исключение при ошибке выделения памяти
 */
public static P_WCHAR create (char value) throws WinException
{
 P_WCHAR result;
 result = new P_WCHAR();
 result.allocMemory(2);
 
 // The char is narrowed to short, which keeps all 16 bits, so any UTF-16 code unit is stored
 // unchanged.
 doPokeWord(result.adr, 0, (short) value);
 return result;
}

/**
 * Создает описатель массива WCHAR 
 * 
 * @param newSize размерность массива
 * @param values начальные значения элементов массива
 * 
 * @return Описатель массива WCHAR
 * 
 * @throws WinException Выдается исключение с кодом -1100, если значений больше размерности массива,
 * либо при ошибке выделения памяти
 */
public static P_WCHAR create (int newSize, char[] values) throws WinException
{
 // A null values array is allowed; only a non-null array longer than newSize is rejected.
 if (values != null && values.length > newSize)
    throw new WinException(-1100);
 
 P_WCHAR result;
 result = new P_WCHAR();
 // newSize counts elements, so the byte size is doubled: newSize 10 gives 20 bytes.
 result.allocMemory(newSize * 2);
 if (values != null)
 {
  int p = 0;
  for(int i = 0; i < values.length; i++)
  {
   // Only values.length elements are written, and no terminator is added after them; with 3 values
   // in a size of 5, elements 3 and 4 keep whatever allocMemory leaves.
   doPokeWord(result.adr, p, (short) values[i]);
   p += 2;
  }
 }
 else
   doPokeWord(result.adr, 0, (short) '\0');

 return result;
}

/**
 * Создает описатель массива с минимальной размерностью
 * 
 * @param data строка данных
 * 
 * @return Описатель массива WCHAR
 * 
 * @throws WinException Выдается исключение с кодом -1103, если строка равна null,
 * либо при ошибке выделения памяти
 */
public static P_WCHAR create (String data) throws WinException
{
 if (data == null) throw new WinException(-1103);
 
 P_WCHAR result = new P_WCHAR();
 // One element per char plus one for the terminator: "Hi" needs 2*2+2 = 6 bytes.
 result.allocMemory(2 * data.length() + 2);
 
 doPokeStringUnicode(result.adr, 0, data, true);
 return result;
}

/**
 * Создает описатель массива заданного размера, заполненный строкой данных
 * 
 * @param data строка в кодировке Unicode
 * @param newSize размер массива ЧИСЛО ЭЛЕМЕНТОВ, а не БАЙТ !!!
 * 
 * @return Описатель массива WCHAR
 * 
 * @throws WinException Выдается исключение с кодом -1103, если строка равна null,
 * с кодом -1100, если строка вместе с завершающим нулем не помещается в массив,
 * либо при ошибке выделения памяти
 */
public static P_WCHAR create (String data, int newSize) throws WinException
{
 if (data == null) throw new WinException(-1103);

 int len = data.length();
 
 // The terminator needs one element, so the string may hold at most newSize-1 chars: with newSize
 // 6, "Hello" (5) fits and "Hello!" is rejected.
 if (len > newSize - 1)
    throw new WinException(-1100);
    
 P_WCHAR result = new P_WCHAR();
 result.allocMemory (newSize * 2);
 
 doPokeStringUnicode(result.adr, 0, data, true);
 return result; 
}

/**
 * Создает описатель структуры по заданному адресу
 * 
 * @param adr адрес структуры в памяти
 * 
 * @return Описатель структуры
 * 
 * @throws WinException Выдается исключение при ошибке создания описателя
 */
public static P_WCHAR createAt (int adr) throws WinException
{
 P_WCHAR result = new P_WCHAR();
 // Maps a single element at adr; use the overload with newSize to reach more elements.
 result.allocParentMemory (adr, 2);
 return result;
}

/**
 * Создает описатель структуры указывающий на заданный адрес
 * 
 * @param adr адрес структуры
 * @param newSize размер массива ЧИСЛО ЭЛЕМЕНТОВ, а не БАЙТ !!!
 * 
 * @return Описатель структуры
 * 
 * @throws WinException Выдается исключение при ошибке создания описателя
 */
public static P_WCHAR createAt (int adr, int newSize)  throws WinException
{
 P_WCHAR result;
 result = new P_WCHAR();
 // newSize is in elements, so the mapped length is newSize*2 bytes.
 result.allocParentMemory(adr, newSize * 2);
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
public static P_WCHAR createAt (Win32Structure p) throws WinException
{
 P_WCHAR result;
 result = new P_WCHAR();
 result.allocParentMemory(p.getStructurePointer(), 2);
 return result;
}

/**
 * Создает описатель структуры указывающий на заданный адрес
 * 
 * @param p адрес структуры
 * @param newSize размер массива ЧИСЛО ЭЛЕМЕНТОВ, а не БАЙТ !!!
 * 
 * @return Описатель структуры
 * 
 * @throws WinException Выдается исключение при ошибке создания описателя
 */
public static P_WCHAR createAt (Win32Structure p, int newSize) throws WinException
{
 P_WCHAR result;
 result = new P_WCHAR();
 result.allocParentMemory(p.getStructurePointer(), newSize * 2);
 return result;
}

/**
 * Устанавливает значение всех элементов массива из строки
 * 
 * @param data строка данных
 * 
 * @throws WinException Выдается исключение с кодом -1100, если строка вместе с завершающим нулем
 * не помещается в массив
 */
public void setValue (String data) throws WinException
{
    // size is in bytes; (size-2)/2 is the chars that fit alongside the terminator. With size 12,
    // up to 5 chars are accepted.
    if (data.length() > (size - 2) / 2)
       throw new WinException(-1100);
    
    // The trailing true matches the terminator room that was reserved in the check above.
    doPokeStringUnicode(adr, 0, data, true);
}

/**
 * Устанавливает значение всех элементов массива по массиву символов
 * 
 * @param data массив символов
 * 
 * @throws WinException Выдается исключение с кодом -1100, если значений больше размера массива
 */
public void setValue (char[] data) throws WinException
{
 // Unlike setValue(String), the full size/2 elements may be filled and no terminator is written,
 // so elements past data.length keep their old values.
 if (data.length > size / 2)
    throw new WinException(-1100);
 
 int p = 0;
 for(int i = 0; i < data.length; i++)
 {
  doPokeWord(adr, p, (short) data[i]);
  p += 2;
 }
}

/**
 * Получает значение всех элементов массива в виде строки
 * 
 * @return строка данных
 * 
 * @throws WinException Выдается исключение при ошибке чтения
 */
public String getValue_String() throws WinException
{
// The maximum read length is the element count, size/2, not a byte count.
return doPeekStringUnicode(adr, 0, size / 2);
}

/**
 * Получает значение всех элементов массива
 * 
 * @return Массив значений элементов массива
 * 
 * @throws WinException Выдается исключение при ошибке чтения
 */
public char[] getValue() throws WinException
{
char[] result = new char[size / 2];

 int p = 0;
 for(int i = 0; i < size / 2; i++)
 {
  // The 16-bit word is widened back to char with no sign change, keeping the original code unit.
  result[i] = (char) doPeekWord(adr, p);
  p += 2;
 }
 
 return result;

}

/**
 * Возвращает значение одного элемента
 * 
 * @param element номер элемента
 * 
 * @return значение элемента 
 * 
 * @throws WinException Выдается исключение с кодом -1104, если индекс элемента вне границ массива
 */
public char getElement(int element) throws WinException
{
 // Bounds are checked in elements (size/2); for an odd byte size the last byte can't be addressed.
 if (element < 0 || element >= size / 2)
    throw new WinException(-1104);
    
 return (char) doPeekWord(adr, element * 2);
}

/**
 * Устанавливает значение одного элемента
 * 
 * @param element номер элемента
 * @param val значение элемента 
 * 
 * @throws WinException Выдается исключение с кодом -1104, если индекс элемента вне границ массива
 */
public void setElement(int element, char val) throws WinException
{
 if (element < 0 || element >= size / 2)
    throw new WinException(-1104);

 doPokeWord(adr, element * 2, (short) val);
}


@Override
public int getParamType ()
{
// Type 1 means the value passed is the buffer address from getParamValue.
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
return "PWideChar";
}

}
