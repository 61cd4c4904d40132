/*
 * A single shared instance wraps a Random with a fixed seed. getNextRandom flips a negative draw
 * to positive and then adds the current millisecond clock.
 */
package com.emc.documentum.cts.lb.common;

import java.util.Random;

public class LBRandomGenerator extends Random
{
	private static long    _seed  =  935252604941L;
	private static Random  _random = null;
	private static LBRandomGenerator _generator = null;
  
    private LBRandomGenerator()
    {
    	_random = new Random(_seed);
    }

    public static LBRandomGenerator getInstance()
    {
    	if (_random == null)
    	{
    		_generator = new LBRandomGenerator();
    	}
    	
    	return _generator;
    }
    
	public long getNextRandom()
	{
	   long l = _random.nextLong();
	   
	   if ( l < 0 )
	   {
	   	 l = l * -1;
	   }
	   	
	   return (l+System.currentTimeMillis());
	}
}
