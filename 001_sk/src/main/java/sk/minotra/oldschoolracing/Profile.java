/*
 * Holds the player's sound and vibration settings and per-track progress as static state, and
 * stores them in one file. The constructor fills envs with three Environments of six Tracks each,
 * taking entries 0–5, 6–11 and 12–17 of the flat arrays. save writes three flags, then each
 * environment's tracks in order; load reads the same sequence back and builds a new Profile.
 */
package sk.minotra.oldschoolracing;

import simple.debug.DebugOutput;
import simple.output.File;
import simple.output.FileSystem;

public class Profile
{
	/**
	 * Static, so each constructor call replaces the shared environments instead of giving the
	 * instance its own data.
	 */
	public static Environment[] envs = new Environment[3];

	public Profile(boolean[] unlocked, String[] time, int[] seconds, int[] medals)
	{
		envs[0] = new Environment();
		for(int i=0; i<6; i++)
		{
			envs[0].addTrack(i, unlocked[i], time[i], seconds[i], medals[i]);
		}

		envs[1] = new Environment();
		for(int i=0; i<6; i++)
		{
			// The offset maps environment 1 to flat entries 6–11; track 2 here reads index 8.
			envs[1].addTrack(i, unlocked[6+i], time[6+i], seconds[6+i], medals[6+i]);
		}

		envs[2] = new Environment();
		for(int i=0; i<6; i++)
		{
			envs[2].addTrack(i, unlocked[12+i], time[12+i], seconds[12+i], medals[12+i]);
		}
	}


	public class Environment
	{
		public Track[] tracks;

		public Environment()
		{
			tracks = new Track[6];
		}

		public void addTrack(int nr, boolean unlocked, String time, int seconds, int medals)
		{
			tracks[nr] = new Track(unlocked, time, seconds, medals);
		}

		public class Track
		{
			boolean bUnlocked;
			String sBestTime;
			int seconds;
			int iMedals;

			public Track(boolean unlocked, String time, int seconds, int medals)
			{
				bUnlocked = unlocked;
				sBestTime = time;
				this.seconds= seconds;
				iMedals = medals;
			}
		}
	}


	public static boolean bMusic = false;
	public static boolean bSoundFX = false;
	public static boolean bVibrations = true;

	public static boolean canLoad()
	{
		FileSystem fs = FileSystem.getSingleton();
		return fs.fileExistsAtPath(FILENAME);
	}

	public static void delete()
	{
		FileSystem fs = FileSystem.getSingleton();
		fs.deleteFileAtPath(FILENAME);
	}

	public static void save()
	{
		DebugOutput.traceIn(50, "Profile", "save()");
		FileSystem fs = FileSystem.getSingleton();

		fs.deleteFileAtPath(FILENAME);
		File f = fs.createFileAtPath(FILENAME);

		f.writeBool(bMusic);
		f.writeBool(bSoundFX);
		f.writeBool(bVibrations);

		// The fields are written by position with no tags, so this order must match load's read
		// order exactly.
		for(int env=0; env<3; env++)
			for(int i=0; i<6; i++)
			{
				System.out.println(""+env+", "+i);
				f.writeBool(envs[env].tracks[i].bUnlocked);
				f.writeString(envs[env].tracks[i].sBestTime);
				f.writeInt(envs[env].tracks[i].seconds);
				f.writeInt(envs[env].tracks[i].iMedals);
			}

		f.close();
		DebugOutput.traceOut(50, "Profile", "save()");
	}

	public static void load()
	{
		DebugOutput.traceIn(50, "Profile", "load()");
		FileSystem fs = FileSystem.getSingleton();

		File f = fs.openFileAtPath(FILENAME);
		// When no file opens, the current settings and profile stay as they are.
		if(null==f)
			return;

		// the stored music flag is read but not applied
		f.readBool();
		bSoundFX = f.readBool();
		bVibrations = f.readBool();

		boolean[] unlocked = new boolean[18];
		String[] time = new String[18];
		int[] seconds = new int[18];
		int[] medals = new int[18];

		for(int env=0; env<3; env++)
			for(int i=0; i<6; i++)
			{
				// env*6+i flattens the grid the same way the constructor unflattens it; env 2,
				// track 3 gives index 15.
				unlocked[env*6+i] = f.readBool();
				time[env*6+i] = f.readString();
				seconds[env*6+i] = f.readInt();
				medals[env*6+i] = f.readInt();
			}

		// The constructor also overwrites the static envs, so the loaded tracks become the shared
		// state as well.
		Resources.profile = new Profile(unlocked, time, seconds, medals);

		f.close();
		DebugOutput.traceOut(50, "Profile", "load()");
	}


	final static String FILENAME = "rs:osr_profile";
}
