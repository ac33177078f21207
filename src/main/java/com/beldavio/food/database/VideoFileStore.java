/*
 * Stores Food objects as Java-serialized files, one per object, in one of two folders under
 * external storage, picked by FolderType. Writes build the path from the folder, the object's name
 * and a fixed prefix and suffix. loadVideos reads each non-empty file back through
 * ModelInputStream and creates the folder when it is missing. Apart from close failures in
 * loadVideos, errors are printed rather than thrown.
 */
package com.beldavio.food.database;

import android.os.Environment;

import com.beldavio.food.model.Food;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;

public final class VideoFileStore
{
	/**
	 * Reads only the app's own classes and the java.lang and java.util types that they hold, since
	 * any app with storage access can place files in the shared lehe_yy_s folder.
	 */
	public static final class ModelInputStream extends ObjectInputStream
	{
		public ModelInputStream(InputStream in) throws IOException
		{
			super(in);
		}

		@Override
		protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
		{
			// Strips array markers so element classes are checked:
			// "[Lcom.beldavio.food.model.Food;" becomes "com.beldavio.food.model.Food;", which
			// passes, while "[I" becomes "I", whose length of 1 lets primitive arrays through.
			String name = desc.getName().replaceFirst("^\\[+L?", "");
			if (name.length() > 1 && !name.startsWith("com.beldavio.food.")
					&& !name.startsWith("java.lang.") && !name.startsWith("java.util."))
			{
				throw new InvalidClassException(desc.getName(), "not a class that the app stores");
			}
			return super.resolveClass(desc);
		}
	}

	public static void clearFolder(FolderType type)
	{
		try
		{
			String folderPath = VideoFileStore.folderPath(type);
			File folder = new File(folderPath);
			if (folder.exists())
			{
				File[] files = folder.listFiles();
				if (files != null)
				{
					for (File f : files)
					{
						f.delete();
					}
				}
				// Runs after the files are removed because File.delete does not remove a folder
				// that still has entries, such as subfolders.
				folder.delete();
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public static void deleteVideo(Food shake, FolderType type)
	{
		if (shake != null)
		{
			try
			{
				String filePath = VideoFileStore.videoFilePath(shake, type);
				File file = new File(filePath);
				if (file.exists())
				{
					file.delete();
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}

	private static String folderPath(FolderType type)
	{
		String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		String favour = sdcardPath + "/lehe_yy_s/vfavourite/";
		String shake = sdcardPath + "/lehe_yy_s/vshaked/";
		// Any type other than Favourited, including null, maps to the vshaked folder.
		return (type == FolderType.Favourited ? favour : shake);
	}
	
	public static ArrayList loadVideos(FolderType type) throws IOException
	{
		ArrayList videos = new ArrayList();
		ObjectInputStream objInput = null;

		try
		{
			String parentPath = folderPath(type);
			File parentFile = new File(parentPath);
			if (parentFile.exists())
			{
				File[] files = parentFile.listFiles();
				if ((files != null) && (files.length > 0))
				{
					for (File file : files)
					{
						if (file != null)
						{
							try
							{
								long fileSize = file.length();
								// Empty files are skipped and left in place rather than deleted.
								if (fileSize > 0)
								{
									objInput = new ModelInputStream(new FileInputStream(file));
									
									// A rejected class, a corrupt stream or an object that is not
									// a Food all end in the catch below.
									Food shake = (Food)objInput.readObject();
									if (shake != null)
									{
										videos.add(shake);
									}
								}
							}
							catch (Exception e)
							{
								// Files that cannot be read are removed.
								file.delete();
								e.printStackTrace();
							}
							finally
							{
								if (objInput != null)
								{
									objInput.close();
									// Cleared so the outer finally does not close the same stream
									// a second time.
									objInput = null;
								}
							}
						}
					}
				}
			}
			else
			{
				// A missing folder is created and an empty list is returned.
				parentFile.mkdirs();
			}
		}
		finally
		{
			if (objInput != null)
			{
				objInput.close();
			}
		}

		return videos;
	}
	
	public static void saveVideo(Food shake, FolderType type)
	{
		if (shake != null)
		{
			writeVideo(shake, type);
		}
	}
	
	public static void saveVideos(ArrayList videos, FolderType type)
	{
		if ((videos != null) && (videos.size() > 0))
		{
			for (int i = 0; i < videos.size(); i++)
			{
				// Each element must be a Food; any other element throws ClassCastException, which
				// is not caught here.
				Food shake = (Food)videos.get(i);
				writeVideo(shake, type);
			}
		}
	}
	
	private static void writeVideo(Food shake, FolderType type)
	{
		if (shake != null)
		{
			ObjectOutputStream objOutput = null;

			try
			{
				String filePath = videoFilePath(shake, type);
				File file = new File(filePath);

				// The file name depends only on the Food's name, so saving two objects with the
				// same name keeps only the later one.
				if (file.getParentFile().exists())
				{
					if (file.exists())
					{
						file.delete();
					}
				}
				else
				{
					file.getParentFile().mkdirs();
				}

				objOutput = new ObjectOutputStream(new FileOutputStream(file));
				objOutput.writeObject(shake);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				if (objOutput != null)
				{
					try
					{
						objOutput.close();
						objOutput = null;
					}
					catch (IOException ex)
					{
						ex.printStackTrace();
					}
				}
			}
		}
	}

	private static String videoFilePath(Food shake, FolderType type)
	{
		if (shake == null)
		{
			return null;
		}

		// For a Food named "Apple" and Favourited this gives the external storage path followed by
		// "/lehe_yy_s/vfavourite/v_Apple.ven".
		String save = folderPath(type) + "v_" + shake.getName() + ".ven";
		return save;
	}
}
