package wow.win32tools.parameter;

import wow.win32tools.Win32Parameter;
import wow.win32tools.Win32Structure;
import wow.win32tools.WinException;

/**************************************************************************************
 * Описывает один или несколько элементов типа WORD (short) с возможностью работы с unsigned short (int).<br>
 * <br>
 * Можно использовать методы {@link #getElement(int)}, {@link #setElement(int, int)}<br>
 * для работы с отдельными элементами.
 * 
 */
public class P_WORD extends Win32Structure implements Win32Parameter
{
/**
 * Instances come only from the factories, so each one is always bound to memory first.
 */
private P_WORD () {}

/**
 * Создает описатель массива WORD размерностью 1
 * 
 * @return Описатель массива WORD размерностью 1
 * 
 * @throws WinException Выдается исключение при ошибке выделения памяти
 */
public static P_WORD create () throws WinException
{
 P_WORD result;
 result = new P_WORD();
 // One WORD is 2 bytes; the content is left as allocMemory leaves it.
 result.allocMemory(2);
 return result;
}

/**
 * Создает описатель массива WORD размерностью 1
 * 
 * @param value Начальное значение
 * 
 * @return Описатель массива WORD размерностью 1
 * 
 * @throws WinException Выдается исключение при ошибке выделения памяти
 */
public static P_WORD create (int value) throws WinException
{
 P_WORD result;
 result = new P_WORD();
 result.allocMemory(2);
 
 // The int is written to a 16-bit word, so 65535 and -1 store the same bits; it is read back as
 // 0..65535.
 doPokeWord(result.adr, 0, value);
 return result;
}

/**
 * Создает описатель массива WORD 
 * 
 * @param newSize размерность массива
 * @param values начальные значения элементов массива
 * 
 * @return Описатель массива WORD
 * 
 * @throws WinException Выдается исключение с кодом -1100, если значений больше размерности массива,
 * либо при ошибке выделения памяти
 */
public static P_WORD create (int newSize, int[] values) throws WinException
{
 // values may be null; only a non-null array longer than newSize is rejected.
 if (values != null && values.length > newSize)
    throw new WinException(-1100);
 
 P_WORD result;
 result = new P_WORD();
 // newSize counts elements: 4 elements take 8 bytes.
 result.allocMemory(newSize * 2);
 if (values != null)
 {
  int p = 0;
  for(int i = 0; i < values.length; i++)
  {
   // Elements past values.length are not written and keep whatever allocMemory leaves.
   doPokeWord(result.adr, p, values[i]);
   p += 2;
  }
 }
 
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
public static P_WORD createAt (int adr) throws WinException
{
P_WORD result = new P_WORD();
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
public static P_WORD createAt (int adr, int newSize)  throws WinException
{
 P_WORD result;
 result = new P_WORD();
 // newSize counts elements, so the mapped length is newSize*2 bytes.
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
public static P_WORD createAt (Win32Structure p)  throws WinException
{
 P_WORD result;
 result = new P_WORD();
 // Only one element is mapped at the address of p.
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
public static P_WORD createAt (Win32Structure p, int newSize) throws WinException
{
 P_WORD result;
 result = new P_WORD();
 result.allocParentMemory(p.getStructurePointer(), newSize * 2);
 return result;
}

/**
 * Устанавливает значение всех элементов массива по массиву
 * 
 * @param values новые значения элементов
 * 
 * @throws WinException Выдается исключение с кодом -1100, если значений больше размера массива
 */
public void setValue (int[] values) throws WinException
{
 // values may hold fewer elements than the array; the remaining ones keep their old values.
 if (values.length > size / 2)
    throw new WinException(-1100);
 
 int p = 0;
 for(int i = 0; i < values.length; i++)
 {
  doPokeWord(adr, p, values[i]);
  p += 2;
 }
}

/**
 * Получает значение всех элементов массива
 * 
 * @return Массив значений элементов массива
 * 
 * @throws WinException Выдается исключение при ошибке чтения
 */
public int[] getValue() throws WinException
{
int[] result = new int[size / 2];

 int p = 0;
 for(int i = 0; i < size / 2; i++)
 {
  // Masking with 0xFFFF gives the unsigned value: stored bits 0xFFFF read back as 65535, not -1.
  result[i] = (int) doPeekWord(adr, p) & 0xFFFF;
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
public int getElement(int element) throws WinException
{
 if (element < 0 || element >= size / 2)
    throw new WinException(-1104);
    
 // Unsigned as in getValue; the index was already checked against size/2.
 return (int) doPeekWord(adr, element * 2) & 0xFFFF;
}

/**
 * Устанавливает значение одного элемента
 * 
 * @param element номер элемента
 * @param val значение элемента 
 * 
 * @throws WinException Выдается исключение с кодом -1104, если индекс элемента вне границ массива
 */
public void setElement(int element, int val) throws WinException
{
 if (element < 0 || element >= size / 2)
    throw new WinException(-1104);

 // The offset is element*2 because the index counts WORDs, not bytes.
 doPokeWord(adr, element*2, val);
}


@Override
public int getParamType ()
{
// Type 1 passes the buffer address from getParamValue.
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
return "PWORD";
}

}
