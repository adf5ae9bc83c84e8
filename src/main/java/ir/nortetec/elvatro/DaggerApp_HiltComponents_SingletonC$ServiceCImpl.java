package ir.nortetec.elvatro;

import android.app.Service;

/**
 * Written by hand in the form Hilt generates: one component per service; no service is injected.
 */
public final class DaggerApp_HiltComponents_SingletonC$ServiceCImpl extends App_HiltComponents$ServiceC {

	public final DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonImpl;

	public final Service service;

	public DaggerApp_HiltComponents_SingletonC$ServiceCImpl(DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonImpl,
			Service service, int unused) {
		this.singletonImpl = singletonImpl;
		this.service = service;
	}
}
