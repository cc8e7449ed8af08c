/*
 * Keeps game state in the app's private files: a global save named save_level, per-level saves
 * named save_level.<loc>.<lvl>, numbered backups of those with a trailing slot index, plus
 * plain-text settings (save_config) and help text (save_ihelp). Level files hold a header line and
 * then one key=value entry per line, each AES-encrypted with encryptionKey and Base64-encoded;
 * loadFromFile decrypts them into the shared properties table and copies known keys into the
 * LevelState. Config and help files are plain key=value text parsed the same way without
 * decryption. Every I/O, crypto or parse failure is swallowed, so a failed load leaves the
 * LevelState partly or wholly unchanged.
 */
package com.ralvanex.android.game.logimix.physics;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Properties;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import com.ralvanex.android.game.logimix.properties.LevelProperties;
import com.ralvanex.android.game.logimix.world.LevelState;

public class SaveStorage
{
	protected static Logger log = new Logger( "StorageHelper", true );
	
	/**
	 * Set by setContext and needed by levelExists(int,int) and nextFreeFileName, so setContext
	 * must run before saveLevelToNewFile or saveLevelWithBackup.
	 */
	private static Context appContext;
	public static final Charset utf8Charset = Charset.forName( "UTF-8" );
	// AES-128 key for the save file lines (placeholder)
	private static byte[] encryptionKey = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	/**
	 * Shared scratch table for every reader: each one clears it and refills it from one file, so
	 * concurrent loads would mix entries, and after a load it holds only the last file's pairs.
	 */
	private static Properties properties = new Properties();
	
	public static void setContext( Context context )
	{
		appContext = context;
	}
	
	/**
	 * Reads the per-level save; a missing file leaves levelState as it was. This name fills the
	 * per-level progress branch of loadFromFile, not the global stats.
	 */
	public static void loadLevel( Context context, int loc, int lvl, LevelState levelState )
	{
		loadFromFile( context, "save_level." + loc + "." + lvl, levelState );
	}
	
	public static void saveConfig( Context context, LevelState levelState )
	{
		writeConfigFile( context, levelState, "save_config" );
	}
	
	/**
	 * Writes the per-level save only the first time; unlike saveLevelWithBackup, an existing file
	 * is never overwritten here.
	 */
	public static void saveLevelIfMissing( Context context, LevelState levelState, int loc, int lvl )
	{
		String p2File = "save_level." + loc + "." + lvl;
		
		if ( !context.getFileStreamPath( p2File ).exists() )
			writeLevelFile( context, levelState, p2File );
	}
	
	/**
	 * Settings are written as plain text, unlike level saves, and are read back by readConfigFile
	 * with the same key names.
	 */
	private static void writeConfigFile( Context context, LevelState levelState, String p2File )
	{
		String l3Music = "cMusicVolume=" + levelState.getLimits().getMusicVolume() + "\n";
		String l3Effects = "cEffectsVolume=" + levelState.getLimits().getEffectsVolume() + "\n";
		String l3AutoLogin = "cAutoLogIn=" + levelState.getLimits().isAutoLogIn() + "\n";
		String l3LoginFail = "cFailedLogIn=" + levelState.getLimits().isFailedLogIn() + "\n";
		
		try
		{
			generateKey();
			
			FileOutputStream fos = context.openFileOutput( p2File, Context.MODE_PRIVATE );
			// readConfigFile skips the first byte and keeps only lines containing '=', so this
			// header never becomes a property.
			fos.write( "game configurations ...\n".getBytes() );
			fos.write( l3Music.getBytes() );
			fos.write( l3Effects.getBytes() );
			fos.write( l3AutoLogin.getBytes() );
			fos.write( l3LoginFail.getBytes() );
			fos.close();
		}
		catch ( FileNotFoundException e )
		{
		}
		catch ( IOException | NoSuchAlgorithmException e )
		{
		}
	}
	
	private static void loadFromFile( Context context, String p2File, LevelState levelState )
	{
		boolean l3Exists = context.getFileStreamPath( p2File ).exists();
		// Cleared even when the file is missing, so entries from an earlier read never leak into
		// this one.
		properties.clear();
		
		try
		{
			if ( l3Exists )
			{
				String l3Line;
				byte[] l2Key = encryptionKey;
				FileInputStream fis = context.openFileInput( p2File );
				// Drops the first byte of the encrypted header; the header line is skipped by
				// l3Count anyway, so data lines are not affected.
				fis.read(); // skip the first byte
				InputStreamReader isr = new InputStreamReader( fis );
				BufferedReader br = new BufferedReader( isr );
				int l3Count = 0;
				
				// the first line is a header and is skipped
				while ( ( l3Line = br.readLine() ) != null )
				{
					// Each entry is Base64 in default mode, which ends with its own newline, so
					// with lineEnd appended every entry is followed by an empty line that this
					// test skips. For example, "gLoc=2" is 6 bytes, PKCS5 pads it to one 16-byte
					// block and Base64 yields 24 characters on one line.
					if ( l3Count > 0 && !l3Line.equals( "" ) )
					{
						// A line that fails to decrypt throws and ends the load through the outer
						// catch; fields are applied only after the loop, so levelState is then
						// left unchanged.
						l3Line = decrypt( l2Key, l3Line );
						int l3Pos = l3Line.indexOf( "=" );
						
						// Rejects lines without '=' and lines with an empty key; the value is
						// everything after the first '=', and a repeated key keeps its last value.
						if ( l3Pos > 0 )
						{
							String pName = l3Line.substring( 0, l3Pos );
							String pValue = l3Line.substring( ++l3Pos, l3Line.length() );
							properties.put( pName, pValue );
						}
					}
					l3Count++;
				}
				
				if ( properties.size() > 0 )
				{
					// Parsing stops at the first malformed number: fields set earlier in this
					// order stay applied and the later ones are skipped.
					try
					{
						if ( properties.getProperty( "gLvl" ) != null )
							levelState.getProgress().setLevel( Integer.parseInt( properties.getProperty( "gLvl", "0" ) ) );
						
						if ( properties.getProperty( "gLoc" ) != null )
							levelState.getProgress().setLocation( Integer.parseInt( properties.getProperty( "gLoc", "0" ) ) );
						
						if ( properties.getProperty( "gLocLvl" ) != null )
							levelState.getProgress().setLevelNumber( Integer.parseInt( properties.getProperty( "gLocLvl", "0" ) ) );
						
						// The global save read by loadAll carries stats, boost counts and the
						// energy start time; per-level and backup files go to the else branch.
						if ( p2File == "save_level" )
						{
							if ( properties.getProperty( "gEnergy" ) != null )
								levelState.getStats().setEnergy( Double.parseDouble( properties.getProperty( "gEnergy",
										"0" ) ) );
							
							if ( properties.getProperty( "gReEnergy" ) != null )
								levelState.getStats().setEnergyCap( Integer.parseInt( properties.getProperty( "gReEnergy", "50" ) ) );
							
							// gTreasure only fills diamonds when no gDiamonds entry exists; when
							// both are present, gDiamonds is applied.
							if ( properties.getProperty( "gTreasure" ) != null && properties.getProperty( "gDiamonds" ) == null )
								levelState.getStats().setDiamonds( Integer.parseInt( properties.getProperty( "gTreasure", "0" ) ) );
							
							if ( properties.getProperty( "gDiamonds" ) != null )
								levelState.getStats().setDiamonds( Integer.parseInt( properties.getProperty( "gDiamonds", "0" ) ) );
							
							if ( properties.getProperty( "gCoins" ) != null )
								levelState.getStats().setCoins( Integer.parseInt( properties.getProperty( "gCoins", "0" ) ) );
							
							if ( properties.getProperty( "gsXP" ) != null )
								levelState.getStats().setExperience( Long.parseLong( properties.getProperty( "gsXP", "0" ) ) );
							
							if ( properties.getProperty( "gColCoins" ) != null )
								levelState.getStats().setCollectedCoins( Long.parseLong( properties.getProperty( "gColCoins", "0" ) ) );
							
							if ( properties.getProperty( "gColDiamonds" ) != null )
								levelState.getStats().setCollectedDiamonds( Long.parseLong( properties.getProperty( "gColDiamonds", "0" ) ) );
							
							if ( properties.getProperty( "gScaredCrabs" ) != null )
								levelState.getStats().setScaredCrabs(
										Long.parseLong( properties.getProperty( "gScaredCrabs", "0" ) ) );
							
							if ( properties.getProperty( "gScaredFishes" ) != null )
								levelState.getStats().setScaredFishes(
										Long.parseLong( properties.getProperty( "gScaredFishes", "0" ) ) );
							
							if ( properties.getProperty( "highestLoc" ) != null )
								levelState.getStats().setHighestLocation(
										Integer.parseInt( properties.getProperty( "highestLoc", "0" ) ) );
							
							// eCharge is LevelState's start time as written by writeLevelFile.
							if ( properties.getProperty( "eCharge" ) != null )
								levelState.setStartTime( Long.parseLong( properties.getProperty( "eCharge", "0" ) ) );
							
							if ( properties.getProperty( "bBigBoom" ) != null )
								levelState.getMultipliers().setBigBoom( Integer.parseInt( properties.getProperty( "bBigBoom", "0" ) ) );
							
							if ( properties.getProperty( "bElmCollision" ) != null )
								levelState.getMultipliers().setElementCollision( Integer.parseInt( properties.getProperty( "bElmCollision", "0" ) ) );
							
							if ( properties.getProperty( "bEnergyPrice" ) != null )
								levelState.getMultipliers().setCheapEnergy( Integer.parseInt( properties.getProperty( "bEnergyPrice", "0" ) ) );
							
							if ( properties.getProperty( "bTimeFreeze" ) != null )
								levelState.getMultipliers().setTimeFreeze( Integer.parseInt( properties.getProperty( "bTimeFreeze", "0" ) ) );
						}
						else
						{
							if ( properties.getProperty( "lvlS" ) != null )
								levelState.getProgress().setSlot( Integer.parseInt( properties.getProperty( "lvlS", "0" ) ) );
							
							if ( properties.getProperty( "lvlT" ) != null )
								levelState.getProgress().setTime( Double.parseDouble( properties.getProperty( "lvlT", "0" ) ) );
							
							if ( properties.getProperty( "lvlTF" ) != null )
								levelState.getProgress().setElapsed( Double.parseDouble( properties.getProperty( "lvlTF", "0" ) ) );
							
							if ( properties.getProperty( "lvlM" ) != null )
								levelState.getProgress().setMoves( Integer.parseInt( properties.getProperty( "lvlM", "0" ) ) );
							
							if ( properties.getProperty( "lvlEM" ) != null )
								levelState.getProgress().setElementMoves( Integer.parseInt( properties.getProperty( "lvlEM", "0" ) ) );
							
							if ( properties.getProperty( "lvlEnergy" ) != null )
								levelState.getProgress().setEnergy( Double.parseDouble( properties.getProperty( "lvlEnergy", "0" ) ) );
							
							if ( properties.getProperty( "lvlTreasure" ) != null )
								levelState.getProgress().setTreasures( Integer.parseInt( properties.getProperty( "lvlTreasure", "0" ) ) );
							
							if ( properties.getProperty( "lvlCoins" ) != null )
								levelState.getProgress().setCoins( Integer.parseInt( properties.getProperty( "lvlCoins", "0" ) ) );
							
							if ( properties.getProperty( "lvlDiamonds" ) != null )
								levelState.getProgress().setDiamonds( Integer.parseInt( properties.getProperty( "lvlDiamonds", "0" ) ) );
							
							if ( properties.getProperty( "lvlXp" ) != null )
								levelState.getProgress().setXp( Integer.parseInt( properties.getProperty( "lvlXp", "0" ) ) );
							
							// lvlXp1, lvlXp2 and lvlXp3 map to the good, perfect and excellent
							// flags; Boolean.parseBoolean never throws and yields false for
							// anything but "true" in any case.
							if ( properties.getProperty( "lvlXp1" ) != null )
								levelState.getProgress().setGood(
										Boolean.parseBoolean( properties.getProperty( "lvlXp1", "false" ) ) );
							
							if ( properties.getProperty( "lvlXp2" ) != null )
								levelState.getProgress().setPerfect(
										Boolean.parseBoolean( properties.getProperty( "lvlXp2", "false" ) ) );
							
							if ( properties.getProperty( "lvlXp3" ) != null )
								levelState.getProgress().setExcellent(
										Boolean.parseBoolean( properties.getProperty( "lvlXp3", "false" ) ) );
						}
					}
					catch ( NumberFormatException exc )
					{
					}
				}
				
				isr.close();
				fis.close();
			}
		}
		catch ( FileNotFoundException e )
		{
		}
		catch ( IOException | NoSuchAlgorithmException e )
		{
		}
		catch ( Exception e )
		{
		}
	}
	
	/**
	* Checks if a saved copy of the data object exists in the device file system.
	* 
	* @param location
	* 				game level location
	* @param level
	* 			game level 
	* @return {@link Boolean} indicating returning {@code true} when data file stored, {@code false} otherwise
	*/
	public static boolean levelExists( int location, int level )
	{
		// Returns false instead of dereferencing a null context when setContext was never called.
		return appContext != null ? levelExists( appContext, location, level ) : false;
	}
	
	/**
	* Checks if the file of a save data object exists in the device file system.
	* 
	* @param context
	* 			application {@link Context} in which the file should be supplied
	* @param location
	* 				game level location
	* @param level
	* 			game level 
	* @return {@link Boolean} indicating returning {@code true} when data file stored, {@code false} otherwise
	*/
	public static boolean levelExists( Context context, int location, int level )
	{
		// Looks only at the per-level file, not at its numbered backups.
		return context.getFileStreamPath( "save_level." + location + "." + level ).exists();
	}
	
	/**
	 * Loads a numbered backup. It returns true whenever the file exists, even if loadFromFile then
	 * fails to decrypt or parse it, since that method swallows its errors.
	 */
	public static boolean loadLevelSlot( Context context, int loc, int lvl, int slot, LevelState levelState )
	{
		boolean isLoaded = false;
		String l3FileName = "save_level." + loc + "." + lvl + "." + slot;
		
		if ( context.getFileStreamPath( l3FileName ).exists() )
		{
			loadFromFile( context, l3FileName, levelState );
			isLoaded = true;
		}
		
		return isLoaded;
	}
	
	/**
	 * Builds a 128-bit AES key with KeyGenerator, driven by a SHA1PRNG SecureRandom seeded from a
	 * fixed string; it throws NoSuchAlgorithmException when either algorithm is unavailable.
	 */
	private static byte[] generateKey() throws NoSuchAlgorithmException
	{
		String l3Password = "KEY_SEED_PLACEHOLDER";
		
		byte[] getBytes = l3Password.getBytes();
		
		KeyGenerator generator = KeyGenerator.getInstance( "AES" );
		
		SecureRandom rand = SecureRandom.getInstance( "SHA1PRNG" );
		rand.setSeed( getBytes );
		
		generator.init( 128, rand );
		
		SecretKey key = generator.generateKey();
		return key.getEncoded();
	}
	
	/**
	 * Encrypts one entry with AES/ECB/PKCS5Padding and returns default-mode Base64 (flag 0), which
	 * ends in a newline; decrypt reverses it. The plaintext is padded up to the next 16-byte
	 * multiple: "gScaredFishes=123456" is 20 bytes, becomes 32 and encodes to 44 characters.
	 */
	private static byte[] encrypt( byte[] p_key, String p_data ) throws InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
	{
		SecretKeySpec skeySpec = new SecretKeySpec( p_key, "AES" );
		
		Cipher cipher = Cipher.getInstance( "AES/ECB/PKCS5Padding" );
		
		cipher.init( Cipher.ENCRYPT_MODE, skeySpec );
		
		byte[] crypted = cipher.doFinal( p_data.getBytes() );
		
		return android.util.Base64.encode( crypted, 0 );
	}
	
	/**
	 * Returns the first of slots 0 to 9 that has no file. When all ten exist the loop ends on slot
	 * 9, so the next backup overwrites that one.
	 */
	private static String nextFreeFileName( int loc, int lvl )
	{
		String l3FileName = "";
		
		for ( int i = 0; i < 10; i++ )
		{
			l3FileName = "save_level." + loc + "." + lvl + "." + i;
			
			if ( !appContext.getFileStreamPath( l3FileName ).exists() ) break;
		}
		
		return l3FileName;
	}
	
	/**
	 * Reverses encrypt for one line. A damaged line or a wrong key raises BadPaddingException or
	 * Base64's IllegalArgumentException, both passed to the caller.
	 */
	private static String decrypt( byte[] p_key, String p_crypted ) throws InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
	{
		SecretKeySpec skeySpec = new SecretKeySpec( p_key, "AES" );
		
		Cipher cipher = Cipher.getInstance( "AES/ECB/PKCS5Padding" );
		
		cipher.init( Cipher.DECRYPT_MODE, skeySpec );
		
		byte[] output = cipher.doFinal( android.util.Base64.decode( p_crypted.getBytes(), android.util.Base64.NO_WRAP ) );
		return new String( output );
	}
	
	/**
	 * Walks levels from location 0, level 0, in the order LevelProperties defines, deleting each
	 * per-level save and its backups, then the global save. It stops at the first level that
	 * isLevelExists rejects. Config and help files are kept.
	 */
	public static void deleteAllSaves( Context context )
	{
		boolean l3Continue = true;
		int l3Location = 0;
		int l3Level = 0;
		
		while ( l3Continue )
		{
			if ( LevelProperties.isLevelExists( l3Location, l3Level ) )
			{
				File currentFile = context.getFileStreamPath( "save_level." + l3Location + "." + l3Level );
				
				if ( currentFile.exists() ) currentFile.delete();
				
				// Stops at the first missing slot, so backups after a gap stay on disk; it checks
				// up to 100 slots, more than the 10 nextFreeFileName uses.
				for ( int i = 0; i < 100; i++ )
				{
					File saveFile = context.getFileStreamPath( "save_level." + l3Location + "." + l3Level + "." + i );
					
					if ( saveFile.exists() )
						saveFile.delete();
					else break;
				}
				
				l3Level++;
				
				// A positive ".location.goto" for the next level jumps to that location, at its
				// ".location.goto.level" level or at level 0 when that is not positive. For
				// example, goto 1 with goto.level 0 continues at location 1, level 0.
				int l3NextLocation = LevelProperties.getIntegerProperty( ".location.goto", l3Location, l3Level );
				
				if ( l3NextLocation > 0 )
				{
					l3Level = LevelProperties.getIntegerProperty( ".location.goto.level", l3Location, l3Level );
					
					if ( l3Level > 0 )
						l3Location = l3NextLocation;
					else
					{
						l3Location = l3NextLocation;
						l3Level = 0;
					}
				}
			}
			else l3Continue = false;
		}
		
		File saveFile = context.getFileStreamPath( "save_level" );
		
		if ( saveFile.exists() )
			saveFile.delete();
	}
	
	public static void loadConfig( Context context, LevelState levelState )
	{
		readConfigFile( context, levelState, "save_config" );
	}
	
	/**
	 * Writes only a new backup slot; the per-level file stays as it is.
	 */
	public static void saveLevelToNewFile( Context context, LevelState levelState, int loc, int lvl )
	{
		String l3FileName = nextFreeFileName( loc, lvl );
		writeLevelFile( context, levelState, l3FileName );
	}
	
	/**
	 * Parses plain text without decryption. The skipped first byte and the missing '=' keep the
	 * header out, and a malformed volume stops the remaining settings from being applied.
	 */
	private static void readConfigFile( Context context, LevelState levelState, String p2File )
	{
		boolean l3Exists = context.getFileStreamPath( p2File ).exists();
		properties.clear();
		
		try
		{
			if ( l3Exists )
			{
				FileInputStream fis = context.openFileInput( p2File );
				fis.read(); // ignore the first character
				InputStreamReader isr = new InputStreamReader( fis );
				BufferedReader br = new BufferedReader( isr );
				int l3Pos;
				String l3Line, pName, pValue;
				StringBuilder sb = new StringBuilder();
				
				while ( ( l3Line = br.readLine() ) != null )
				{
					sb.append( l3Line );
					l3Pos = l3Line.indexOf( "=" );
					
					if ( l3Pos > 0 )
					{
						pName = l3Line.substring( 0, l3Pos );
						pValue = l3Line.substring( ++l3Pos, l3Line.length() );
						properties.put( pName, pValue );
					}
				}
				
				if ( properties.size() > 0 )
				{
					try
					{
						if ( properties.getProperty( "cMusicVolume" ) != null )
							levelState.getLimits().setMusicVolume( Integer.parseInt( properties.getProperty( "cMusicVolume", "0" ) ) );
						
						if ( properties.getProperty( "cEffectsVolume" ) != null )
							levelState.getLimits().setEffectsVolume( Integer.parseInt( properties.getProperty( "cEffectsVolume", "0" ) ) );
						
						if ( properties.getProperty( "cAutoLogIn" ) != null )
							levelState.getLimits().setAutoLogIn(
									Boolean.parseBoolean( properties.getProperty( "cAutoLogIn", "false" ) ) );
						
						if ( properties.getProperty( "cFailedLogIn" ) != null )
							levelState.getLimits().setFailedLogIn(
									Boolean.parseBoolean( properties.getProperty( "cFailedLogIn", "false" ) ) );
					}
					catch ( NumberFormatException exc )
					{
					}
				}
				
				isr.close();
				fis.close();
			}
		}
		catch ( FileNotFoundException e )
		{
		}
		catch ( IOException e )
		{
		}
	}
	
	/**
	 * Clears the message text and writes a help file whose gHlp value is empty; readHelpFile then
	 * reads "gHlp=" back as an empty string and sets that.
	 */
	public static void saveHelp( Context context, LevelState levelState )
	{
		levelState.getMessage().setText( "" );
		
		try
		{
			generateKey();
			String l3Help = "gHlp=";
			
			FileOutputStream fos = context.openFileOutput( "save_ihelp", Context.MODE_PRIVATE );
			fos.write( "game help\n".getBytes() );
			fos.write( l3Help.getBytes() );
			fos.close();
		}
		catch ( FileNotFoundException e )
		{
		}
		catch ( IOException | NoSuchAlgorithmException e )
		{
		}
	}
	
	/**
	 * Picks the backup name before writing, then stores the same state twice: over the per-level
	 * file and into the next free backup slot.
	 */
	public static void saveLevelWithBackup( Context context, LevelState levelState, int loc, int lvl )
	{
		String l3LocationFile = "save_level." + loc + "." + lvl;
		String l3FileName = nextFreeFileName( loc, lvl );
		
		writeLevelFile( context, levelState, l3LocationFile );
		writeLevelFile( context, levelState, l3FileName );
	}
	
	/**
	 * Stores the message text as one plain line, so text with a line break is read back only up to
	 * that break.
	 */
	private static void writeHelpFile( Context context, LevelState levelState, String p2File )
	{
		String fileContent = "gHlp=" + levelState.getMessage().getText() + "\n";
		
		try
		{
			generateKey();
			
			FileOutputStream fos = context.openFileOutput( p2File, Context.MODE_PRIVATE );
			fos.write( "game help\n".getBytes() );
			fos.write( fileContent.getBytes() );
			fos.close();
		}
		catch ( FileNotFoundException e )
		{
		}
		catch ( IOException | NoSuchAlgorithmException e )
		{
		}
	}
	
	/**
	 * A null state is ignored. Settings are not included here and are written by saveConfig.
	 */
	public static void saveAll( Context context, LevelState levelState )
	{
		if ( levelState != null )
		{
			writeLevelFile( context, levelState, "save_level" );
			writeHelpFile( context, levelState, "save_ihelp" );
		}
	}
	
	private static void readHelpFile( Context context, LevelState levelState, String p2File )
	{
		boolean l3Exists = context.getFileStreamPath( p2File ).exists();
		properties.clear();
		
		try
		{
			if ( l3Exists )
			{
				FileInputStream fis = context.openFileInput( p2File );
				fis.read(); // ignore the first character
				InputStreamReader isr = new InputStreamReader( fis );
				BufferedReader br = new BufferedReader( isr );
				int l3Pos;
				String l3Line, pName, pValue;
				StringBuilder sb = new StringBuilder();
				
				while ( ( l3Line = br.readLine() ) != null )
				{
					sb.append( l3Line );
					l3Pos = l3Line.indexOf( "=" );
					
					if ( l3Pos > 0 )
					{
						pName = l3Line.substring( 0, l3Pos );
						pValue = l3Line.substring( ++l3Pos, l3Line.length() );
						properties.put( pName, pValue );
					}
				}
				
				if ( properties.size() > 0 )
				{
					try
					{
						if ( properties.getProperty( "gHlp" ) != null )
							levelState.getMessage().setText( properties.getProperty( "gHlp", "0" ) );
					}
					catch ( NumberFormatException exc )
					{
					}
				}
				
				isr.close();
				fis.close();
			}
		}
		catch ( FileNotFoundException e )
		{
		}
		catch ( IOException e )
		{
		}
	}
	
	/**
	 * Loads the global save and then the help text, so afterwards the shared properties table
	 * holds only the help entries.
	 */
	public static void loadAll( Context context, LevelState levelState )
	{
		loadFromFile( context, "save_level", levelState );
		readHelpFile( context, levelState, "save_ihelp" );
	}
	
	/**
	 * Writes one encrypted entry per line. Every file gets level, location and level number; the
	 * file named exactly save_level also gets stats, boost counts and eCharge, and any other name
	 * gets per-level progress. openFileOutput replaces the old content first, so a failure partway
	 * leaves a shortened file, and every error is swallowed.
	 */
	private static void writeLevelFile( Context context, LevelState levelState, String fileName )
	{
		byte[] l2Key;
		
		String lineEndL3 = "\n";
		byte[] lineEnd = lineEndL3.getBytes();
		
		String fLocation = "gLoc=" + levelState.getProgress().getLocation();
		String fLevel = "gLvl=" + levelState.getProgress().getLevel();
		String fLevelNumber = "gLocLvl=" + levelState.getProgress().getLevelNumber();
		String fLocationHighest = "highestLoc=" + levelState.getStats().getHighestLocation();
		String fEnergy = "gEnergy=" + levelState.getStats().getEnergy();
		String fRechargeEnergy = "gReEnergy=" + levelState.getStats().getEnergyCap();
		String fDiamonds = "gDiamonds=" + levelState.getStats().getDiamonds();
		String fCoins = "gCoins=" + levelState.getStats().getCoins();
		String fExperience = "gsXP=" + levelState.getStats().getExperience();
		String fColDiamonds = "gColDiamonds=" + levelState.getStats().getCollectedDiamonds();
		String fColCoins = "gColCoins=" + levelState.getStats().getCollectedCoins();
		String fScaredCrabs = "gScaredCrabs=" + levelState.getStats().getScaredCrabs();
		String fScaredFishes = "gScaredFishes=" + levelState.getStats().getScaredFishes();
		
		String fSlot = "lvlS=" + levelState.getProgress().getSlot();
		String fTime = "lvlT=" + levelState.getProgress().getTime();
		String fTimeFreeze = "lvlTF=" + levelState.getProgress().getElapsed();
		String fMoves = "lvlM=" + levelState.getProgress().getMoves();
		String fElementMoves = "lvlEM=" + levelState.getProgress().getElementMoves();
		String fEnergyUseLevel = "lvlEnergy=" + levelState.getProgress().getEnergy();
		String fLevelTreasure = "lvlTreasure=" + levelState.getProgress().getTreasures();
		String fLevelDiamonds = "lvlDiamonds=" + levelState.getProgress().getDiamonds();
		String fLevelCoins = "lvlCoins=" + levelState.getProgress().getCoins();
		String fLevelExperience = "lvlXp=" + levelState.getProgress().getXp();
		String fLevelXP1 = "lvlXp1=" + levelState.getProgress().isGood();
		String fLevelXP2 = "lvlXp2=" + levelState.getProgress().isPerfect();
		String fLevelXP3 = "lvlXp3=" + levelState.getProgress().isExcellent();
		
		String fBigBoom = "bBigBoom=" + levelState.getMultipliers().getBigBoomCount();
		
		String fElementCollision = "bElmCollision=" + levelState.getMultipliers().getElmCollisionCount();
		
		String fEnergyPrice = "bEnergyPrice=" + levelState.getMultipliers().getCheapEnergyCount();
		
		String fBoostTimeFreeze = "bTimeFreeze=" + levelState.getMultipliers().getTimeFreezeCount();
		
		String fCharge = "eCharge=" + levelState.getStartTime();
		
		try
		{
			l2Key = encryptionKey;
			
			FileOutputStream fos = context.openFileOutput( fileName, Context.MODE_PRIVATE );
			// The header is encrypted like the other entries, but loadFromFile discards the whole
			// first line, so its content is never read.
			fos.write( encrypt( l2Key, "_saving the game" ) );
			fos.write( lineEnd );
			fos.write( encrypt( l2Key, fLevel ) );
			fos.write( lineEnd );
			fos.write( encrypt( l2Key, fLocation ) );
			fos.write( lineEnd );
			fos.write( encrypt( l2Key, fLevelNumber ) );
			fos.write( lineEnd );
			
			// These key names and this split must match the branches in loadFromFile, or written
			// values will not be restored.
			if ( fileName.equals( "save_level" ) )
			{
				fos.write( encrypt( l2Key, fEnergy ) );
				fos.write( lineEnd );
				fos.write( encrypt( l2Key, fRechargeEnergy ) );
				fos.write( lineEnd );
				fos.write( encrypt( l2Key, fDiamonds ) );
				fos.write( lineEnd );
				fos.write( encrypt( l2Key, fCoins ) );
				fos.write( lineEnd );
				fos.write( encrypt( l2Key, fExperience ) );
				fos.write( lineEnd );
				fos.write( encrypt( l2Key, fColCoins ) );
				fos.write( lineEnd );
				fos.write( encrypt( l2Key, fColDiamonds ) );
				fos.write( lineEnd );
				fos.write( encrypt( l2Key, fScaredCrabs ) );
				fos.write( lineEnd );
				fos.write( encrypt( l2Key, fScaredFishes ) );
				fos.write( lineEnd );
				fos.write( encrypt( l2Key, fLocationHighest ) );
				fos.write( lineEnd );
				fos.write( encrypt( l2Key, fBigBoom ) );
				fos.write( lineEnd );
				fos.write( encrypt( l2Key, fElementCollision ) );
				fos.write( lineEnd );
				fos.write( encrypt( l2Key, fEnergyPrice ) );
				fos.write( lineEnd );
				fos.write( encrypt( l2Key, fBoostTimeFreeze ) );
				fos.write( lineEnd );
				fos.write( encrypt( l2Key, fCharge ) );
				fos.write( lineEnd );
			}
			else
			{
				// Order is free because the reader looks entries up by key, which is why lvlEM may
				// come before lvlM.
				fos.write( encrypt( l2Key, fSlot ) );
				fos.write( lineEnd );
				fos.write( encrypt( l2Key, fTime ) );
				fos.write( lineEnd );
				fos.write( encrypt( l2Key, fTimeFreeze ) );
				fos.write( lineEnd );
				fos.write( encrypt( l2Key, fElementMoves ) );
				fos.write( lineEnd );
				fos.write( encrypt( l2Key, fMoves ) );
				fos.write( lineEnd );
				fos.write( encrypt( l2Key, fEnergyUseLevel ) );
				fos.write( lineEnd );
				fos.write( encrypt( l2Key, fLevelTreasure ) );
				fos.write( lineEnd );
				fos.write( encrypt( l2Key, fLevelDiamonds ) );
				fos.write( lineEnd );
				fos.write( encrypt( l2Key, fLevelCoins ) );
				fos.write( lineEnd );
				fos.write( encrypt( l2Key, fLevelExperience ) );
				fos.write( lineEnd );
				fos.write( encrypt( l2Key, fLevelXP1 ) );
				fos.write( lineEnd );
				fos.write( encrypt( l2Key, fLevelXP2 ) );
				fos.write( lineEnd );
				fos.write( encrypt( l2Key, fLevelXP3 ) );
				fos.write( lineEnd );
			}
			
			fos.flush();
			fos.close();
		}
		catch ( FileNotFoundException e )
		{
		}
		catch ( IOException | NoSuchAlgorithmException e )
		{
		}
		catch ( Exception e )
		{
		}
	}
}
