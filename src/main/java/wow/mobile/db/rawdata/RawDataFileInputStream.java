/*
 * Wraps an input stream so that, for read method 1 or 2, each byte read is XORed with an entry of
 * RawDataTools.cArray1 or cArray2. The entry is chosen by the byte's position in the stream,
 * modulo 10 or 1000. filePos counts the bytes passed since construction and picks that entry, so
 * every read and skip must advance it, and mark and reset must save and restore it. Any other
 * method number passes bytes through unchanged.
 */
package wow.mobile.db.rawdata;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class RawDataFileInputStream extends FilterInputStream
{

// data members
	private int readMethod=0;
	/**
	 * filePos is the stream position used as the table index, and markedPos holds it across mark
	 * and reset.
	 */
	private long filePos, markedPos;

	public RawDataFileInputStream(InputStream in, int newReadMethod)
	{
		super(in);
		filePos = markedPos = 0;
		readMethod = newReadMethod;
	}

	public int read() throws IOException
	{
		switch (readMethod)
		{
		case 1:
			{
				byte b;
				int erg = in.read();
				if (erg == -1)
					return -1;
				b = (byte)erg;
				// The table repeats every 10 bytes, so byte 23 uses cArray1[3].
				b ^= RawDataTools.cArray1[(int)(filePos % 10L)];
				++filePos;
				return (b & 0xFF);
			}

		case 2:
			{
				byte b;
				int erg = in.read();
				if (erg == -1)
					return -1;
				b = (byte)erg;
				// Here the index repeats every 1000 bytes.
				b ^= RawDataTools.cArray2[(int)(filePos % 1000L)];
				++filePos;
				return (b & 0xFF);
			}

		default:
			return in.read();
		}
	}

	public int read(byte b[]) throws IOException
	{
		switch (readMethod)
		{
		case 1:
			{
				int erg = in.read(b);
				// End of stream (-1) or a read of zero bytes leaves filePos unchanged.
				if (erg > 0)
				{
					for (int n=0; n<erg; n++)
					{
						b[n] ^= RawDataTools.cArray1[(int)(filePos % 10L)];
						++filePos;
					}
					return erg;
				}
				else
					return erg;
			}

		case 2:
			{
				int erg = in.read(b);
				if (erg > 0)
				{
					for (int n=0; n<erg; n++)
					{
						b[n] ^= RawDataTools.cArray2[(int)(filePos % 1000L)];
						++filePos;
					}
					return erg;
				}
				else
					return erg;
			}

		default:
			return in.read(b);
		}
	}

	public int read(byte b[], int off, int len) throws IOException
	{
		switch (readMethod)
		{
		case 1:
			{
				int erg = in.read(b, off, len);
				if (erg > 0)
				{
					for (int n=0; n<erg; n++)
					{
						// Only the erg bytes actually read, starting at off, are transformed, and
						// each advances filePos by one.
						b[off] ^= RawDataTools.cArray1[(int)(filePos % 10L)];
						++off;
						++filePos;
					}
					return erg;
				}
				else
					return erg;
			}

		case 2:
			{
				int erg = in.read(b, off, len);
				if (erg > 0)
				{
					for (int n=0; n<erg; n++)
					{
						b[off] ^= RawDataTools.cArray2[(int)(filePos % 1000L)];
						++off;
						++filePos;
					}
					return erg;
				}
				else
					return erg;
			}

		default:
			return in.read(b, off, len);
		}
	}

	public long skip(long n) throws IOException
	{
		if (readMethod>0)
		{
			long erg = in.skip(n);
			// Skipped bytes still count toward the position, so later bytes are XORed with the
			// right table entry.
			filePos += erg;
			return erg;
		}
		else
		{
			return in.skip(n);
		}
	}

	public int available() throws IOException
	{
		return in.available();
	}

	public void close() throws IOException
	{
		in.close();
	}

	public void mark(int readlimit)
	{
		in.mark(readlimit);
		// The position is saved next to the underlying mark, so reset restores the matching table
		// index.
		if (readMethod>0)
			markedPos = filePos;
	}

	public void reset() throws IOException
	{
		in.reset();
		if (readMethod > 0)
			filePos = markedPos;
	}

	public boolean markSupported()
	{
		return in.markSupported();
	}


}
