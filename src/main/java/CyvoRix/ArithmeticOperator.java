/*
 * Enumerates concatenation, four arithmetic operators, modulus and bitwise AND.
 */
package CyvoRix;

public enum ArithmeticOperator {
	
	CONCAT,
	PLUS,
	MINUS,
	MULTIPLY,
	DIVIDE,
	MODULUS,

	// Bitwise operations
    BitwiseAND
}
