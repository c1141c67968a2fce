package simple.output;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;

public class File
{
	///////////////////////////////////////////////////////////////////////////
	// Data
	///////////////////////////////////////////////////////////////////////////
	//record store the written file is stored in, null if the file is read
	private String					strRecordStoreName;
	private ByteArrayOutputStream	pByteOutput;
	private DataOutputStream		pOutput;
	private DataInputStream			pInput;

	///////////////////////////////////////////////////////////////////////////
	// construction
	///////////////////////////////////////////////////////////////////////////
	//new empty file for writing into the record store
	File(String strRecordStoreName)
	{
		this.strRecordStoreName = strRecordStoreName;
		pByteOutput = new ByteArrayOutputStream();
		pOutput = new DataOutputStream(pByteOutput);
	}

	//file for reading the data
	File(byte[] aData)
	{
		pInput = new DataInputStream(new ByteArrayInputStream(aData));
	}

	///////////////////////////////////////////////////////////////////////////
	// writing
	///////////////////////////////////////////////////////////////////////////
	public void writeBool(boolean bValue)
	{
		try
		{
			pOutput.writeBoolean(bValue);
		}
		catch (IOException e)
		{
		}
	}

	public void writeInt(int iValue)
	{
		try
		{
			pOutput.writeInt(iValue);
		}
		catch (IOException e)
		{
		}
	}

	public void writeString(String strValue)
	{
		try
		{
			pOutput.writeUTF(strValue);
		}
		catch (IOException e)
		{
		}
	}

	///////////////////////////////////////////////////////////////////////////
	// reading; past the end of the file false, 0 or null is read
	///////////////////////////////////////////////////////////////////////////
	public boolean readBool()
	{
		try
		{
			return pInput.readBoolean();
		}
		catch (IOException e)
		{
			return false;
		}
	}

	public int readInt()
	{
		try
		{
			return pInput.readInt();
		}
		catch (IOException e)
		{
			return 0;
		}
	}

	public String readString()
	{
		try
		{
			return pInput.readUTF();
		}
		catch (IOException e)
		{
			return null;
		}
	}

	///////////////////////////////////////////////////////////////////////////
	//Closes the file; a written file is stored as the only record of its
	//record store
	///////////////////////////////////////////////////////////////////////////
	public void close()
	{
		if (pOutput == null)
		{
			return;
		}
		try
		{
			byte[] aData = pByteOutput.toByteArray();
			RecordStore pStore = RecordStore.openRecordStore(strRecordStoreName, true);
			if (pStore.getNumRecords() > 0)
			{
				pStore.closeRecordStore();
				RecordStore.deleteRecordStore(strRecordStoreName);
				pStore = RecordStore.openRecordStore(strRecordStoreName, true);
			}
			pStore.addRecord(aData, 0, aData.length);
			pStore.closeRecordStore();
		}
		catch (Exception e)
		{
			System.out.println("simple.output.File.close() exception : " + e.getMessage());
		}
		pOutput = null;
	}
}
