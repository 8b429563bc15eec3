/*
 * Empty marker interface that bounds the listener type accepted by ListenableComponent.
 */
package com.welritor.erp.library.component.listenable;

public interface ComponentListener {

}
