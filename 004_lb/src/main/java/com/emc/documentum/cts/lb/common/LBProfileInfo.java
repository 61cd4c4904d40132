/*
 * Holds a profile name, the upper-cased names of its products, an attached ICTSProfile and a
 * version stamp, each set separately.
 */
package com.emc.documentum.cts.lb.common;

import com.documentum.services.cts.df.profile.ICTSProfile;

import java.util.HashSet;
import java.util.Set;

public class LBProfileInfo
{
	private String   _profileName;
	private Set<String> _products;
	private ICTSProfile _profile;
	private int      _vStamp;
	
	
	public LBProfileInfo(String profileName)
	{
		_profileName = profileName;
		_products = new HashSet<String>(2);
	}
	
	/**
	 * Upper-casing makes names that differ only in case collapse into one entry. A null name is
	 * kept as a null element, since HashSet allows one.
	 */
	public void  addProduct(String productName)
	{
		if ( productName != null )
		{
			productName = productName.toUpperCase();
		}
		
		_products.add(productName);				
	}
	
	public String getProfileName()
	{
		return _profileName;		
	}
	
	public Set<String> getProducts()
	{
		return _products;
	}
	
	public void setProfile(ICTSProfile _theProfile)
	{
		_profile = _theProfile;
	}

	public ICTSProfile getProfile()
	{
		return _profile;
	}
	
	public int getVStamp(){
		return _vStamp;
	}
	
	public void setVStamp(int vStamp){
		_vStamp = vStamp;
	}
	
}
