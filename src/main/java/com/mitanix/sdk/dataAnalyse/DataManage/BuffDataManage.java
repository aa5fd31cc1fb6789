/*
 * Holds analytics records in memory as an ordered queue and hands them out in batches that fit the
 * room left in the current data file, whose fill level DiskFileConfigManage tracks. A caller takes
 * a batch with getBuffData, writes it out, then calls deleBuffData. That call drops the same
 * number of records from the front and advances the file counters. onceSize carries the batch size
 * from the first call to the second, so the two calls must be paired in that order.
 */
package com.mitanix.sdk.dataAnalyse.DataManage;

import com.mitanix.sdk.dataAnalyse.DataAnalyseManage;

import java.util.Vector;

/**
 * 剩余数据管理
 * 
 */
public class BuffDataManage {
	private static BuffDataManage instance = null;

	public static BuffDataManage getInstance() {
		if (instance == null) {
			instance = new BuffDataManage();
		}
		return instance;
	}
	
	Vector m_buffData = new Vector(); //缓存数据
	int onceSize = 0;//定义一次获取的数据大小
	/**
	 * 获取对象缓存数据
	 * @return
	 */
	public String getBuffData(){
		String data = "";
		// This is the room left in the end file: with 100 records per file and 40 already written,
		// at most 60 records go into this batch.
		int maxNumber = DiskFileConfigManage.MAX_DATA_NUMBER - DiskFileConfigManage.getInstance().m_endFileDataNumber;
		int len = maxNumber > m_buffData.size() ? m_buffData.size() : maxNumber;
		onceSize = len;
		DataAnalyseManage.showLogV("onceSize = "+onceSize);
		for(int i=0;i<onceSize;i++){
			data += m_buffData.get(i);
			data += "\n";
		}
		return data;
	}
	/**
	 * 是否还有缓存数据
	 * @return
	 */
	public boolean isHaveData(){
		return m_buffData.size() > 0;
	}
	/**
	 * 删除已使用的缓存数据
	 */
	public void deleBuffData(){
		// Removing from the highest index down keeps the lower indexes in place while the loop
		// runs.
		for(int i=onceSize-1;i>=0;i--){
			m_buffData.remove(i);
		}
		DataAnalyseManage.showLogV("onceSize = "+onceSize);
		DiskFileConfigManage.getInstance().m_endFileDataNumber += onceSize;
		if(DiskFileConfigManage.getInstance().m_endFileDataNumber == DiskFileConfigManage.MAX_DATA_NUMBER){
			DiskFileConfigManage.getInstance().m_endFileIndex++;
			DiskFileConfigManage.getInstance().m_endFileDataNumber = 0;
		}
		
	}
	/**
	 * 获取缓存占用文件个数
	 * @return
	 */
	public int getBuffWriteFileNumber(){
		int endFileDataNumber = DiskFileConfigManage.getInstance().m_endFileDataNumber;
		if(DiskFileConfigManage.getInstance().isEndFileFull()){
			endFileDataNumber = 0;
		}
		// Rounds up. For example, 130 buffered records plus 50 in the end file gives 1.8, which
		// becomes 2 files.
		float number = (m_buffData.size() + endFileDataNumber)/(float)DiskFileConfigManage.MAX_DATA_NUMBER;
		if(number > (int)number){
			number+=1;
		}
		return (int)number;
	}
	/**
	 * 添加数据至缓存
	 * @param data
	 */
	public void insertData(String data){
		m_buffData.add(data);
	}
	

}
