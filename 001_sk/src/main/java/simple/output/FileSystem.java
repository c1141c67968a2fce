package simple.output;

import javax.microedition.rms.RecordStore;

public class FileSystem
{
	///////////////////////////////////////////////////////////////////////////
	// Constants
	///////////////////////////////////////////////////////////////////////////
	//prefix of a path that names a MIDP record store
	public static final String RECORD_STORE_PREFIX = "rs:";

	///////////////////////////////////////////////////////////////////////////
	// Static
	///////////////////////////////////////////////////////////////////////////
	private static FileSystem	pSingleton = new FileSystem();

	public static FileSystem getSingleton()
	{
		return pSingleton;
	}

	///////////////////////////////////////////////////////////////////////////
	//Returns name of the record store of the path "rs:NAME"
	///////////////////////////////////////////////////////////////////////////
	static String getRecordStoreName(String strPath)
	{
		return strPath.startsWith(RECORD_STORE_PREFIX) ? strPath.substring(RECORD_STORE_PREFIX.length()) : strPath;
	}

	///////////////////////////////////////////////////////////////////////////
	//Returns true if the file exists
	///////////////////////////////////////////////////////////////////////////
	public boolean fileExistsAtPath(String strPath)
	{
		String[] aNames = RecordStore.listRecordStores();
		String strName = getRecordStoreName(strPath);
		for (int i = 0; aNames != null && i < aNames.length; i++)
		{
			if (aNames[i].equals(strName))
			{
				return true;
			}
		}
		return false;
	}

	///////////////////////////////////////////////////////////////////////////
	//Deletes the file if it exists
	///////////////////////////////////////////////////////////////////////////
	public void deleteFileAtPath(String strPath)
	{
		if (!fileExistsAtPath(strPath))
		{
			return;
		}
		try
		{
			RecordStore.deleteRecordStore(getRecordStoreName(strPath));
		}
		catch (Exception e)
		{
			System.out.println("simple.output.FileSystem.deleteFileAtPath(\"" + strPath + "\") exception : " + e.getMessage());
		}
	}

	///////////////////////////////////////////////////////////////////////////
	//Returns new empty file for writing; it is stored when it is closed
	///////////////////////////////////////////////////////////////////////////
	public File createFileAtPath(String strPath)
	{
		return new File(getRecordStoreName(strPath));
	}

	///////////////////////////////////////////////////////////////////////////
	//Returns the file for reading, null if there is none
	///////////////////////////////////////////////////////////////////////////
	public File openFileAtPath(String strPath)
	{
		if (!fileExistsAtPath(strPath))
		{
			return null;
		}
		try
		{
			RecordStore pStore = RecordStore.openRecordStore(getRecordStoreName(strPath), false);
			byte[] aData = (pStore.getNumRecords() > 0) ? pStore.getRecord(pStore.getNextRecordID() - 1) : null;
			pStore.closeRecordStore();
			return (aData == null) ? null : new File(aData);
		}
		catch (Exception e)
		{
			System.out.println("simple.output.FileSystem.openFileAtPath(\"" + strPath + "\") exception : " + e.getMessage());
			return null;
		}
	}
}
