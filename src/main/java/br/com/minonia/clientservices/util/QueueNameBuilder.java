package br.com.minonia.clientservices.util;

/**
 * Classe que gera nome de queue de response a partir do nome da exchange e do correlation id.
 */
public class QueueNameBuilder {

    /**
     * Example: exchange "orders" and id "42" give "response.orders.correlation_id.42".
     */
    public String buildResponseWithExchangeNameAndCorrId(String exchangeName, String corrId) {
        return "response." + exchangeName + ".correlation_id." + corrId;
    }
}
