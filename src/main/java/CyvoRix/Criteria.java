package CyvoRix;

import net.sf.jsqlparser.expression.Expression;

/** The WHERE condition of a statement. */
public class Criteria {
	private final Expression expression;

	public Criteria(Expression expression) {
		this.expression = expression;
	}

	public Expression getExpression() {
		return expression;
	}
}
