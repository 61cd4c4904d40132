package com.emc.documentum.cts.lb.factory;

import com.emc.documentum.cts.lb.ILoadBalancer;
import com.emc.documentum.cts.lb.managers.LBManager;

public class LBFactory {     
    /**     * Creates an ILoadBalancer instance. 
     * 
     * @return The ILoadBalancer Instance 
     */    
    public static ILoadBalancer getLoadBalancerInstance() {         
        // Returns the shared LBManager singleton, so every caller works with one load balancer
        // state.
        return (LBManager.getInstance());   
    } 
}
