/*
 * Receives the two tax receipt message types. Both share one payload class, and which method is
 * called tells lookup apart from generation.
 */
package br.com.minonia.clientservices.services;

import br.com.minonia.clientservices.model.TaxReceiptRequest;

/**
 * Receives tax receipt lookups and generation requests.
 */
public interface TaxReceiptListener {

	public void onGetTaxReceipt(SessionMessage sessionMessage, TaxReceiptRequest taxReceiptRequest);

	/**
	 * Called for generation requests.
	 */
	public void onTaxReceiptGenerate(SessionMessage sessionMessage, TaxReceiptRequest taxReceiptRequest);

}
