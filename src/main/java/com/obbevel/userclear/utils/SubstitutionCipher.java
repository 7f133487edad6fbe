/*
 * Maps characters through a 26-letter key and derives rotated alphabets from text. getInstance
 * creates one shared instance on first use. setKey must run before substitute, which otherwise
 * reads a null map.
 */
package com.obbevel.userclear.utils;

import java.util.HashMap;
import java.util.Map;

public class SubstitutionCipher {
    static  SubstitutionCipher instance = null;
    static  int alphabetSize = 26;
    
    public static SubstitutionCipher getInstance(){
        if(instance == null){
            instance = new SubstitutionCipher();
        }
        
        return instance;
    }
    
    
 

    /**
     * 密码表
     */
    public final String alphabet = "abcdefghijklmnopqrstuvwxyz";
    
    public SubstitutionCipher(){}
    
    private Map<Character, Character> substitutionMap;
    
    int shiftOffset = 0;
    
    public String shift(String data)
    {
        char[] chars = data.toCharArray();
        
        String letters = "abcdefghijklmnopqrstuvwxyz";
        StringBuffer shifted = new StringBuffer();;
        
        int sum = 0;
        for(int i=0;i<chars.length;i++){
            sum = sum + chars[i];
        }
        // The offset is the sum of character codes modulo 26. For example, "ab" gives 97+98=195
        // and 195 % 26 = 13, so the result is "nopqrstuvwxyzabcdefghijklm".
        shiftOffset = sum%letters.length();
        
        // Doubling the alphabet lets the 26-character window starting at the offset wrap past 'z'
        // without index arithmetic.
        letters += letters;
        
        chars = letters.toCharArray();
        for(int i=shiftOffset;i<chars.length/2+shiftOffset;i++){
            shifted.append(chars[i]);
        }
        
        return shifted.toString();
        
    }
    
    /**
     * 设置密码表，输入的密码表长度必须是26
     * @param fromto
     */
    public void setKey(String fromto)
    {
        // The map is replaced before the length check, so a rejected key leaves an empty map, and
        // substitute then returns its input unchanged.
        substitutionMap = new HashMap<Character, Character>();
        if (fromto.length() != alphabet.length())
        {
            throw new IllegalArgumentException("The from and to strings must be of the same length");
        }
        
        for (int i = 0; i < fromto.length(); i++)
        {
            // Each key character maps back to the alphabet letter at its position; a repeated key
            // character keeps its last position.
            substitutionMap.put(fromto.charAt(i), alphabet.charAt(i));
        }
    }

    /**
     * 按密码表替换字符
     */
    public String substitute(String in)
    {
        StringBuilder sb = new StringBuilder(in);
        for (int i = 0; i < sb.length(); i++)
        {
            Character characetr = sb.charAt(i);
            Character from = substitutionMap.get(characetr);
            
            // Characters not in the key stay as they are.
            if(from != null){
                 sb.replace(i, i + 1, from + "");
            }
        }
        return sb.toString();
    } 

}
