/*
 * Records three binary streams to append-mode files on external storage and reads them back for
 * analysis. All state is static and shared: createFileOnSDCard, FileOnSDCard or setCurFile must
 * open the output streams before WriteECG, WriteRR or WriteYD is called, and CloseFile ends the
 * session. The readers take a path instead. ReadPOS turns 27-byte records of three-axis samples
 * into one activity level per block plus alarm texts, ReadRR and ReadHrvTime decode the big-endian
 * ints written by WriteRR, and gettime maps a sample index to the timestamp of a 38-byte frame.
 */
package com.lanrator.bluetooth;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class File_SD
{
	/**
	 * The three paths pair with ECGFile, RRFile and YDFile. They are set by setCurFile,
	 * createFileOnSDCard or FileOnSDCard.
	 */
	public static String curFile;
	public static String curFile1;
	public static String curFile2;

	/**
	 * An empty or null argument leaves that path and its open stream unchanged. If one stream
	 * cannot be opened, the exception skips the later ones, so those keep their earlier values.
	 */
	public static void setCurFile(String curFile, String curFile1, String curFile2)
	{

		try
		{
			if(!TextUtils.isEmpty(curFile))
			{
				File_SD.curFile=curFile;
				ECGFile = new File(curFile);
				ECGOUTPUT = new FileOutputStream(ECGFile, true);
			}
			if(!TextUtils.isEmpty(curFile1))
			{
				File_SD.curFile1=curFile1;
				RRFile = new File(curFile1);
				RROUTPUT = new DataOutputStream(new FileOutputStream(RRFile, true));
			}
			if(!TextUtils.isEmpty(curFile2))
			{
				File_SD.curFile2=curFile2;
				YDFile = new File(curFile2);
				YDOUTPUT = new FileOutputStream(YDFile, true);
			}

		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
	}

	public static String getCurFile()
	{
		return curFile;
	}


	public static String getCurFile1()
	{
		return curFile1;
	}


	public static String getCurFile2()
	{
		return curFile2;
	}

	/**
	 * RRoutStream wraps RROUTPUT and is set only in createFileOnSDCard. RRinStream is reopened and
	 * closed by each call to ReadRR or ReadHrvTime.
	 */
	public static OutputStreamWriter RRoutStream = null;
	public static DataInputStream RRinStream = null;
	public static String sdCardRoot;
	public static File ECGFile;
	public static File RRFile;
	public static File YDFile;
	public static FileOutputStream YDOUTPUT;
	public static DataOutputStream RROUTPUT;
	public static FileOutputStream ECGOUTPUT;

	/**
	 * A sample count worked out from the ECG file size at 13 samples per 38-byte frame.
	 */
	public static long ECGLength = 0;
	/**
	 * sdCardRoot is assigned only here, so createFile must come after this call or it builds paths
	 * from a null root.
	 */
	public static File createDirOnSDCard(String dir) {
		sdCardRoot = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		File dirFile = new File(sdCardRoot + File.separator + dir + File.separator);
		dirFile.mkdirs();
		return dirFile;
	}

	/**
	 * If the file already exists, createNewFile leaves it as it is and the same File is returned.
	 */
	public static File createFile(String fileName, String dir) throws IOException {
		File file = new File(sdCardRoot + File.separator + dir + File.separator + fileName);
		file.createNewFile();
		return file;
	}

	public static String filename1;
	public static String filename2;
	public static String filename3;
	public static void createFileOnSDCard()
	{
		try
		{
			// One timestamp, to the millisecond, is shared by all three names, so a session's ecg,
			// rr and yd files carry the same suffix.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
			Date curDate = new Date(System.currentTimeMillis());
			filename1 = "ecg" + formatter.format(curDate) + ".bin";
			filename2 = "rr" + formatter.format(curDate) + ".bin";
			filename3 = "yd" + formatter.format(curDate) + ".bin";
			curFile = Environment.getExternalStorageDirectory()+"/JTYS/"+filename1;
			curFile1 = Environment.getExternalStorageDirectory()+"/JTYS/"+filename2;
			curFile2 = Environment.getExternalStorageDirectory()+"/JTYS/"+filename3;
			createDirOnSDCard("JTYS");
			ECGFile = createFile(filename1, "JTYS");
			RRFile = createFile(filename2, "JTYS");
			YDFile = createFile(filename3, "JTYS");
			ECGOUTPUT = new FileOutputStream(ECGFile, true);
			RROUTPUT = new DataOutputStream(new FileOutputStream(RRFile, true));
			YDOUTPUT = new FileOutputStream(YDFile, true);
			RRoutStream = new OutputStreamWriter(RROUTPUT);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Reopens existing files for appending and sets ECGLength from the ECG file size so that
	 * counting resumes where the earlier recording stopped.
	 */
	public static void FileOnSDCard(String file1, String file2, String file3)
	{
		try
		{
			curFile=file1;
			curFile1=file2;
			curFile2=file3;
			ECGFile = new File(file1);
			RRFile = new File(file2);
			YDFile = new File(file3);
			ECGOUTPUT = new FileOutputStream(ECGFile, true);
			RROUTPUT = new DataOutputStream(new FileOutputStream(RRFile, true));
			YDOUTPUT = new FileOutputStream(YDFile, true);
			ECGLength = ECGFile.length();
			// This removes 12 bytes per whole 38-byte frame and counts the rest as 2-byte samples.
			// For example, 380 bytes gives 10 frames and 120 header bytes, so (380 − 120) / 2 =
			// 130.
			long headerBytes = ECGLength / 38 * 12;
			ECGLength = (ECGLength - headerBytes)/2;
		}catch (Exception e){e.printStackTrace();}
	}
	/**
	 * Needs ECGFile to be set. It gives the same result as FileOnSDCard for whole frames: 380
	 * bytes is 10 frames, which is 130.
	 */
	public static void GetFieLen(){
		ECGLength = ECGFile.length();
		long frameCount = ECGLength / 38;
		ECGLength = frameCount * 13;
	}

	/**
	 * Flushing after each write puts every chunk into the file right away.
	 */
	public static void WriteYD(byte[] data, int len)
	{
		try
		{
			YDOUTPUT.write(data, 0, len);
			YDOUTPUT.flush();

		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public static void WriteECG(byte[] data, int len)
	{
		try
		{
			ECGOUTPUT.write(data, 0, len);
			ECGOUTPUT.flush();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * writeInt stores each value as 4 big-endian bytes, which is the layout ReadRR and ReadHrvTime
	 * read back.
	 */
	public static void WriteRR(int[] data, int len)
	{
		try
		{
			for (int i = 0; i < len; i++)
			{
				RROUTPUT.writeInt(data[i]);
			}
			RROUTPUT.flush();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * These lists are filled by ReadPOS. Index k of List_Pos_Pos is the level of block k, and
	 * List_Pos_time holds the block's first HH:mm label when one was found.
	 */
	public static ArrayList<String>List_Pos_time=new ArrayList<>();
	public static List<Integer>List_Pos_Pos=new ArrayList<>();
	public static List<Integer>List_Pos_Posx=new ArrayList<>();
	public static ArrayList<String>List_Pos_Alarm=new ArrayList<>();

	/**
	 * Returns 1 and leaves the lists empty for files under two blocks. Otherwise it returns 0,
	 * including after a read error.
	 */
	public static int  ReadPOS(String Filename)
	{
		File file = new File(Filename);
		FileInputStream DI = null;
		int rl = 0;
		double sqrt=0;
		int Pos = 0;
		byte[] buf = new byte[16200];

		List_Pos_time.clear();
		List_Pos_Pos.clear();
		List<Integer> List_Sqrt=new ArrayList<>();
		try
		{
			DI = new FileInputStream(file);
			int len = DI.available();

			if (len < 32400)
			{
				DI.close();
				return 1;
			}
			else
			{
				// available() is read once. Each pass reads up to one 16200-byte block and adds
				// exactly one level, but a time label only if a header appears in its first 26
				// bytes.
				for (int i = 0; i < len; i += 16200)
				{
					int count = 16200;
					rl = DI.read(buf, 0, count);
					if (rl > 0)
					{
						int z = 0;
						String firsttime="";
						for (int n=0;n<26;n++)
						{
							if ((buf[n] & 0xff) == 0xaa&& buf[n + 1] == 0x01&& (buf[n + 2] & 0xff) == 0x1b)
							{
								z=n;
								if (buf[z+6]<10)				//时间
								{
									firsttime= firsttime+"0"+buf[z+6]+":";
								}
								else
								{
									firsttime= firsttime+buf[z+6]+":";
								}
								if (buf[z+7]<10)
								{
									firsttime= firsttime+"0"+buf[z+7];
								}
								else
								{
									firsttime= firsttime+buf[z+7]+"";
								}
								List_Pos_time.add(firsttime);
								break;
							}
						}
					}

					// lasqrt is reset here, so the change sequence starts fresh in each block.
					int lasqrt=0;
					Pos = 0;
					List_Sqrt.clear();
					// Records are only recognised at 27-byte boundaries counted from the start of
					// the block, and only within the bytes read into it.
					for (int m=0;m<rl;m+=27)
					{
						if ((buf[m] & 0xff) == 0xaa&& buf[m + 1] == 0x01&& (buf[m + 2] & 0xff) == 0x1b)
						{
							String time="";
							time="20"+buf[m+3]+"-"+buf[m+4]+"-"+buf[m+5]+" ";
							if (buf[m+6]<10)				//时间
							{
								time= time+"0"+buf[m+6]+":";
							}
							else
							{
								time= time+buf[m+6]+":";
							}
							if (buf[m+7]<10)
							{
								time= time+"0"+buf[m+7];
							}
							else
							{
								time= time+buf[m+7]+"";
							}

							int x=0,y=0,z1=0;
							int xx=0;
							// Each record holds five signed x, y, z triples starting at byte 9, so
							// one record can add up to five alarms.
							for (int c=0;c<5;c++)
							{
								x=(int)buf[m+9+xx];
								y=(int)buf[m+9+xx+1];
								z1=(int)buf[m+9+xx+2];
								xx+=3;
								sqrt=Math.sqrt((x*x)+(y*y)+(z1*z1));
								if (sqrt>=127)		//合加速度过大，记为动作过猛
								{
									List_Pos_Alarm.add(time+"  动作过猛，疑似跌倒");
								}
								// The first sample of a block has no predecessor, so it adds the
								// earlier Pos, which starts at 0. Magnitudes 10, 14, 9 give 0, 4,
								// 5, with an average of 3 and level 1.
								if (lasqrt!=0)
								{
									Pos=(int)(lasqrt-sqrt);
								}
								lasqrt=(int)sqrt;
								List_Sqrt.add(Math.abs(Pos));
							}
						}
					}

					Pos = 0;
					int sqrtlen = List_Sqrt.size();
					for (int q = 0; q < sqrtlen; q++)
					{
						Pos = Pos + List_Sqrt.get(q);
					}
					// A block in which no record header was found counts as no change.
					Pos = sqrtlen > 0 ? Pos / sqrtlen : 0;
					// The average is integer division. An average of 8 up to 24 gives level 2, and
					// 25 or more gives level 3.
					if (Pos<8)							//按平均变化量分为三档
					{
						List_Pos_Pos.add(1);
					}
					else if (Pos >= 8 && Pos < 25)
					{
						List_Pos_Pos.add(2);
					}
					else
					{
						List_Pos_Pos.add(3);
					}
				}
			}
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		try
		{
			if (DI != null)
			{
				DI.close();
			}
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		return 0;
	}


	/**
	 * Returns null if the file cannot be opened. Trailing bytes that do not fill a whole int are
	 * ignored.
	 */
	public static int[] ReadRR(String Filename)
	{
		int[] value = null;
		try
		{
			RRinStream = new DataInputStream(new FileInputStream(Filename));
			// available() counts bytes, and each readInt consumes 4 bytes.
			int len = RRinStream.available() / 4;

			value = new int[len];
			for (int i = 0; i < len; i++)
			{
				value[i] = RRinStream.readInt();
			}
		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		try
		{
			if (RRinStream != null)
			{
				RRinStream.close();
			}
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Adds all stored ints and divides by 15000 (250 × 60). A total of 30000 returns 2.0. A null
	 * path or a read failure gives 0 or a partial sum.
	 */
	public static float  ReadHrvTime(String Filename)
	{
		if (Filename==null)
		{
			return 0F;
		}
		Log.e("YHKfilename",Filename);
		long value = 0;
		try
		{
			RRinStream = new DataInputStream(new FileInputStream(Filename));
			int len = RRinStream.available() / 4;
			for (int i = 0; i < len; i++) {
				value = value + RRinStream.readInt();
			}
		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		try
		{
			if (RRinStream != null)
			{
				RRinStream.close();
			}
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		return (float) (value/250.0/60.0);
	}

	/**
	 * RROUTPUT is closed first. An IOException there skips closing the other two streams.
	 */
	public static void CloseFile()
	{
		try
		{
			if(RROUTPUT != null)
			RROUTPUT.close();
			if(ECGOUTPUT != null)
			ECGOUTPUT.close();
			if(YDOUTPUT != null)
			YDOUTPUT.close();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Reads the 38-byte frame that holds sample POS and returns its header time in epoch
	 * milliseconds, parsed in the default time zone.
	 */
	public static long gettime(long POS, String Filename) throws IOException {
		long Pos = POS;
        long s = 1;
        Date Adata = null;
        File file = new File(Filename);
        FileInputStream DI = new FileInputStream(file);

        // Each 13 samples map back to one 38-byte frame. With POS below 13, s stays 1 and the first
        // frame is read.
        if(Pos/13>0)
        {
            s=Pos/13;
        }
        // This skips s − 1 whole frames. POS 30 gives s = 2, so 38 bytes are skipped and the
        // second frame is read.
        DI.skip((s)*38-38);
        byte[] buf = new byte[12*5];
        int rl = DI.read(buf, 0, 38);
        if(rl > 0)
        {
            for(int i=0;i<38;i++)
            {
                // The frame header is 0xaa 0x00 0x26. It differs from the 0xaa 0x01 0x1b record
                // header that ReadPOS looks for.
                if ((buf[i]&0xff)==0xaa&&(buf[i+1]&0xff)==0x0&&(buf[i+2]&0xff)==0x26)
                {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // The fields are not zero-padded. SimpleDateFormat still parses single-digit
                    // values, for example "2024-3-5 9:7:2".
                    String time ="20"+(int)buf[i+3]+"-"+(int)buf[i+4]+"-"+(int)buf[i+5]+" "+(int)buf[i+6]+":"+(int)buf[i+7]+":"+(int)buf[i+8];
                    try
                    {
                        Adata =sdf.parse(time);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
        DI.close();
        // If no frame header is found in the 38 bytes read, or the time fails to parse, Adata is
        // still null at this point and 0 is returned.
        return Adata == null ? 0 : Adata.getTime();
	}

}
