/*
 * Collects byte chunks in order and joins them into one array. Each chunk is copied on push, and
 * toArray resets the buffer so it can be reused.
 */
package com.welritor.rcp;

import java.util.ArrayList;

public class RCPBytesBuffer {

	int len =0;
	int pos =0;
	ArrayList<byte[]> buffers = new ArrayList<byte[]>();
	
	public void Clear()
	{
		buffers.clear();
		len =0;
		pos =0;
	}
	
	public void Push(byte[] bts)
	{
		buffers.add(bts.clone());
		len +=bts.length;
	}
	
	
	public void Push(byte[] bts, int offset, int length)
	{
		if(length == bts.length)
		{
			Push(bts);
		}
		else
		{
			byte[] destBytes =new byte[length];
			int l= length +offset;
			for(int i=offset; i<l; i++)
			{
				destBytes[i-offset] =bts[i];
			}
			Push(destBytes);
		}
	}
	
	public byte[] toArray()
	{
		// len totals every pushed length, so the result is sized exactly; pos starts from 0
		// because Clear reset it.
		byte[] desBytes =new byte[len];
		int l =buffers.size();
		for(int i=0; i<l; i++)
		{
			int tl = buffers.get(i).length;
			System.arraycopy(buffers.get(i), 0, desBytes, pos, tl);
			pos +=tl;
		}
		Clear();
		
		return desBytes;
	}
}
