/*
 * Two static checks on a string for replacement-style characters; both throw NullPointerException
 * on null.
 */
package com.elnenix.meizizi.common.utils;

public class IsChineseOrNot {
	/**
	 * 判断字符串中是否不含U+FFFD或U+FFFF字符
	 */
	public static final boolean isChineseCharacter(String chineseStr)
	{
		char[] charArray = chineseStr.toCharArray();
		for (int i = 0; i < charArray.length; i++)
		{
			// A char is never below '\0', so this test holds only for U+FFFD or U+FFFF.
			if ((charArray[i] < '\0' || charArray[i] >= '\ufffd')
					&& (charArray[i] <= '\ufffd' || charArray[i] >= '\uffff'))
			{
				return false;
			}
		}
		return true;
	}
	
   /**
	* 判断字符串中是否包含乱码字符"ï¿½"
    */
	public static final boolean isSpecialCharacter(String str)
	{
		return str.contains("ï¿½");
	}
}
