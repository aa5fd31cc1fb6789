/*
 * Tracks a run of numbered data files named prefix + index + ".txt". m_startFileIndex is the
 * oldest unsent file, m_endFileIndex is the file being written, and m_endFileDataNumber counts the
 * records in it, up to MAX_DATA_NUMBER. Writers get their target from getWriteFileName, and
 * senders take getSeedFileName and call deleteSeedFile after sending it. writeConfig and
 * readConfig keep the three counters as key=value lines in config.txt so they last across runs.
 * When readConfig finds no config file, it sets m_isFirst, which the login event reads.
 */
package com.mitanix.sdk.dataAnalyse.DataManage;

import com.mitanix.sdk.dataAnalyse.DataAnalyseManage;
import com.mitanix.sdk.dataAnalyse.Tools;

import java.util.Map;

/**
 * 文件生成配置管理
 * 
 */
public class DiskFileConfigManage {
	private static DiskFileConfigManage instance = null;

	public static DiskFileConfigManage getInstance() {
		if (instance == null) {
			instance = new DiskFileConfigManage();
		}
		return instance;
	}
	
	public static final String DATAFILE_PREFIX = "dataAnalyse";
	public static final String CONFIG_FILENAME = "config";
	public static final int MAX_DATA_NUMBER = 100;//单个文件最多存储数据条数
	public boolean isSending = false;//标识是否正在发送数据
	public int m_endFileDataNumber = 0; //存储数据条数
	public int m_startFileIndex = 0; //文件开始写入标识
	int m_endFileIndex = 0; //文件结尾写入标识
	int m_endFileFull = 0; //文件写满标识
	public static boolean m_isFirst = false;//游戏第一次启动标识

	/**
	 * 初始化配置文件
	 */
	void initFileConfig(){
	}
	public void setEndFileFull(boolean isFull){
		if(isFull){
			m_endFileFull = 1;
		}else{
			m_endFileFull = 0;
		}
	}
	public boolean isEndFileFull(){
		boolean isFull = false;
		if(m_endFileFull == 1){
			isFull = true;
		}
		return isFull;
	}

	/**
	 * 获取写入文件名称
	 * @return
	 */
	public String getWriteFileName(){
		String name;
		// The writer stays on the current index until it holds 100 records or is flagged full,
		// then moves to the next index. In either case the full flag is cleared afterwards.
		if(m_endFileDataNumber < MAX_DATA_NUMBER && !isEndFileFull()){
			name = DATAFILE_PREFIX+m_endFileIndex+".txt";
		}else{
			m_endFileIndex++;
			name = DATAFILE_PREFIX+m_endFileIndex+".txt";
		}
		if(isEndFileFull())
			setEndFileFull(false);
		return name;
	}
	/**
	 * 获取一份种子文件名称
	 * @return
	 */
	public String getSeedFileName(){
		String name  = "";
		// Returns the oldest pending file. When start and end meet, the file being written is the
		// seed. If start has passed end, the result is an empty name.
		if(m_startFileIndex < m_endFileIndex)
			name = DATAFILE_PREFIX+ m_startFileIndex+".txt";
		else if(m_startFileIndex == m_endFileIndex){
			name = DATAFILE_PREFIX+ m_endFileIndex+".txt";
		}
		return name;
	}
	public String getFileName(int index){
		return DATAFILE_PREFIX+index+".txt";
	}
	/**
	 * 删除已发送成功的种子文件
	 */
	public void deleteSeedFile(){
		DiskData.deleteDiskFile(getSeedFileName());
		// With a single file, its index is reused and only its record count is reset. Otherwise
		// the start moves on to the next file.
		if(m_startFileIndex == m_endFileIndex){
			m_endFileDataNumber = 0;
		}else{
			m_startFileIndex++;
		}
	}
	/**
	 * 是否需要调用发送网络命令(启动发送DAT文件)
	 * @return
	 */
	public boolean isCanNeedServer(){
		boolean isCanNeed = true;
		// There is nothing to send only when no records are counted and start and end are the same
		// file.
		if(m_endFileDataNumber == 0 && m_startFileIndex == m_endFileIndex){
			isCanNeed = false;
		}
		DataAnalyseManage.showLogV("isCanNeed = "+isCanNeed);
		return isCanNeed;
	}
	/**
	 * 将配置写入文件中
	 */
	public void writeConfig(){
		String buff = "m_endFileDataNumber="+m_endFileDataNumber+"\n";
		buff+="m_startFileIndex="+m_startFileIndex+"\n";
		buff+="m_endFileIndex="+m_endFileIndex;
		DiskData.writeBuffDataToDisk(CONFIG_FILENAME+".txt", buff,false);
	}

	/**
	 * 读取DATA当前的配置
	 */
	public void readConfig(){
		String fileName = CONFIG_FILENAME+".txt";
		if(DiskData.fileIsExists(fileName)){
			Map<String,String> map = Tools.getMapByString(DiskData.readBuffDataToDisk(fileName), "\n","=");
			// Integer.parseInt throws NumberFormatException if a key is missing from the file.
			m_endFileDataNumber = Integer.parseInt(map.get("m_endFileDataNumber"));
			m_startFileIndex = Integer.parseInt(map.get("m_startFileIndex"));
			m_endFileIndex = Integer.parseInt(map.get("m_endFileIndex"));
			DataAnalyseManage.showLogV("m_maxFileDataNumber = "+map.get("m_maxFileDataNumber"));
			m_isFirst = false;
		}else{
			m_isFirst = true;
		}
	}
	
	/**
	 * 获取待发送文件的数量
	 * @return
	 */
	public int getFileNumber(){
		// For example, start 3, end 5 and 20 records in the end file give 2 + 1 = 3 pending files.
		int number = m_endFileIndex - m_startFileIndex ;
		if(m_endFileDataNumber !=0) {
			number+=1;
		}
		return number ;
	}
	/**
	 * 验证文件夹里面文件数量是否已满
	 */
	public void checkFileIsFull(){
		int maxFileNumber = 1000;//文件最大数量
		int onceDeleteNumber = 100;//一次删除的数量
		// Once more than 1000 files are pending, the 100 oldest are deleted unsent and the new
		// start index is saved.
		if(getFileNumber() >  maxFileNumber){
			for(int i=0;i<onceDeleteNumber;i++){
				String fileName = DATAFILE_PREFIX+m_startFileIndex+".txt";
				DiskData.deleteDiskFile(fileName);
				m_startFileIndex++;
			}
			writeConfig();
		}
	}


}
