package CyvoRix;

/**
 * Numeric value caster implementation.
 * This is a wrapper around a NumberConverter.
 */
class NumberValueCaster implements ValueCaster {

    private NumberConverter caster;
    
    /**
     * @param caster the converter to wrap
     */
    public NumberValueCaster(NumberConverter caster) {
        this.caster = caster;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object cast(Object value, CastContext expr) throws Exception {
        // Null passes through without reaching the converter.
        if (value == null)
            return null;
        try {
            return caster.convert(value);
        }
        catch (Exception e) {
            // Only the converter's message is carried over; the original exception is not
            // attached.
            throw new ConnectorException("NumberValueCast", e.getMessage());
        }
    }

}
