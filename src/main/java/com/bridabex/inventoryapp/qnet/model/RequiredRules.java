/*
 * One rule record read with Gson. Each @SerializedName maps a capitalised JSON key such as
 * "RuleId" onto a lower-case field, so renaming a field keeps the mapping, while editing an
 * annotation string breaks it. The rule is stored as Left, Operator and Right strings plus numeric
 * action, accumulator, target and id values. This class only holds them and evaluates nothing.
 */
package com.bridabex.inventoryapp.qnet.model;

import com.google.gson.annotations.SerializedName;

public class RequiredRules {

    /**
     * A key missing from the input leaves its field at the default: 0 for ints and null for
     * Strings.
     */
    @SerializedName("Action")
    public int action;

    @SerializedName("Left")
    public String left;

    @SerializedName("Message")
    public String message;

    @SerializedName("Operator")
    public String operator;

    @SerializedName("Right")
    public String right;

    @SerializedName("RightAccumulator")
    public int rightAccumulator;

    @SerializedName("RuleId")
    public int ruleId;

    @SerializedName("TargetComplaintTypeId")
    public int targetComplaintTypeId;

    @SerializedName("Type")
    public String type;

    public int getAction() {
        return action;
    }

    public String getLeft() {
        return left;
    }

    public String getMessage() {
        return message;
    }

    public String getOperator() {
        return operator;
    }

    public String getRight() {
        return right;
    }

    public int getRightAccumulator() {
        return rightAccumulator;
    }

    public int getRuleId() {
        return ruleId;
    }

    public int getTargetComplaintTypeId() {
        return targetComplaintTypeId;
    }

    public String getType() {
        return type;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public void setRightAccumulator(int rightAccumulator) {
        this.rightAccumulator = rightAccumulator;
    }

    public void setRuleId(int ruleId) {
        this.ruleId = ruleId;
    }

    public void setTargetComplaintTypeId(int targetComplaintTypeId) {
        this.targetComplaintTypeId = targetComplaintTypeId;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Lists fields in a different order from their declaration and wraps every value in single
        // quotes, ints included. For example, action 2 prints as action = '2', and a null String
        // prints as 'null'.
        return new StringBuilder().append("RequiredRules{")
                .append("operator = '").append(operator).append('\'')
                .append(",type = '").append(type).append('\'')
                .append(",action = '").append(action).append('\'')
                .append(",left = '").append(left).append('\'')
                .append(",message = '").append(message).append('\'')
                .append(",ruleId = '").append(ruleId).append('\'')
                .append(",right = '").append(right).append('\'')
                .append(",rightAccumulator = '").append(rightAccumulator).append('\'')
                .append(",targetComplaintTypeId = '").append(targetComplaintTypeId).append('\'')
                .append("}")
                .toString();
    }
}
