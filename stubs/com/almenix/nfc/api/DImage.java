package com.almenix.nfc.api;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import javax.imageio.ImageIO;

/**
 * Stands in for the host's component API: an image file.
 */
public class DImage
{
	private String imageFile;

	public void setImageFile(String imageFile)
	{
		this.imageFile = imageFile;
	}

	/**
	 * The size of the image file as it is read.
	 */
	public DSize getSize()
	{
		try
		{
			BufferedImage image = ImageIO.read(new File(imageFile));
			return new DSize(image.getWidth(), image.getHeight());
		}
		catch (IOException e)
		{
			throw new IllegalStateException(imageFile, e);
		}
	}
}
