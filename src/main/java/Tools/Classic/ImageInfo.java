package Tools.Classic;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * Reads the basic data of an image file (size in pixels) from its header, without
 * decoding the picture. Usage: {@link #setInput(RandomAccessFile)}, then {@link #check()}; only
 * after a successful check the getters hold the values.
 */
public final class ImageInfo
{
	private RandomAccessFile input;
	/**
	 * -1 marks a value not yet read.
	 */
	private int width = -1;
	private int height = -1;

	public void setInput(RandomAccessFile input)
	{
		this.input = input;
	}

	/** Reads the header; false if the input is no image format Java can read. */
	public boolean check()
	{
		if (input == null)
		{
			return false;
		}
		try
		{
			// Rewind, so the header is read from the start even if the file was read before.
			input.seek(0);
			ImageInputStream stream = ImageIO.createImageInputStream(input);
			if (stream == null)
			{
				return false;
			}
			try
			{
				Iterator<ImageReader> readers = ImageIO.getImageReaders(stream);
				if (!readers.hasNext())
				{
					return false;
				}
				ImageReader reader = readers.next();
				try
				{
					// Forward-only input with metadata ignored: only the size of the first image
					// is needed.
					reader.setInput(stream, true, true);
					width = reader.getWidth(0);
					height = reader.getHeight(0);
				}
				finally
				{
					reader.dispose();
				}
			}
			finally
			{
				stream.close();
			}
			// An image of zero width or height counts as a failed check.
			return width > 0 && height > 0;
		}
		catch (IOException e)
		{
			return false;
		}
	}

	/** Width in pixels, -1 before a successful check. */
	public int getWidth()
	{
		return width;
	}

	/** Height in pixels, -1 before a successful check. */
	public int getHeight()
	{
		return height;
	}
}
