/*
 * Variable in a linear constraint solver that holds its value, id, row and the equations that
 * refer to it. Equations register with addClientEquation and leave with removeClientEquation. When
 * setValue fixes the value, or updateRows is called for a row, each registered equation is told
 * and the list is emptied, so each registration is used once. reset returns an instance to a blank
 * state for reuse, and compareTo orders variables by id.
 */
package app.solver;

import java.util.Arrays;

public final class ConstraintVariable implements Comparable {
    public boolean inSolution;
    public float value;
    /**
     * -1 means no id is assigned; reset puts it back to -1.
     */
    public int id = -1;
    public int rowIndex = -1;
    public int strength = 0;
    public boolean hasValue = false;
    public final float[] strengthVector = new float[9];
    public final float[] goalVector = new float[9];
    /**
     * Starts with 16 slots, and only the first clientEquationCount entries are live.
     */
    public ClientEquation[] clientEquations = new ClientEquation[16];
    public int clientEquationCount = 0;
    public int usageCount = 0;
    public VariableType type;

    public ConstraintVariable(VariableType type) {
        this.type = type;
    }

    /**
     * Scans the live slots by identity, so adding the same equation twice keeps one entry.
     * Otherwise it appends, doubling the array when full, so 16 live slots grow to 32.
     */
    public final void addClientEquation(ClientEquation clientEquation) {
        int i = 0;
        while (true) {
            int i2 = this.clientEquationCount;
            if (i >= i2) {
                ClientEquation[] clientEquationArr = this.clientEquations;
                if (i2 >= clientEquationArr.length) {
                    this.clientEquations = Arrays.copyOf(clientEquationArr, clientEquationArr.length * 2);
                }
                ClientEquation[] clientEquationArr2 = this.clientEquations;
                int i3 = this.clientEquationCount;
                this.clientEquationCount = i3 + 1;
                clientEquationArr2[i3] = clientEquation;
                return;
            }
            if (this.clientEquations[i] == clientEquation) {
                return;
            } else {
                i++;
            }
        }
    }

    public final void reset() {
        this.type = VariableType.UNKNOWN;
        this.strength = 0;
        this.id = -1;
        this.rowIndex = -1;
        this.value = 0.0F;
        this.hasValue = false;
        // Nulls the live slots so the dropped equations are no longer referenced from here.
        for (int i = 0; i < this.clientEquationCount; i++) {
            this.clientEquations[i] = null;
        }
        this.clientEquationCount = 0;
        this.usageCount = 0;
        this.inSolution = false;
        Arrays.fill(this.goalVector, 0.0F);
    }

    @Override
    public final int compareTo(Object constraintVariable) {
        // Negative when this id is smaller, giving ascending order by id.
        return this.id - ((ConstraintVariable) constraintVariable).id;
    }

    // Fixes the value, lets every equation that uses this variable take it in, then forgets those equations.
    public final void setValue(LinearSolver linearSolver, float newValue) {
        this.value = newValue;
        this.hasValue = true;
        int i = this.clientEquationCount;
        // Set to -1, as after reset, to mark that the variable has no row.
        this.rowIndex = -1;
        for (int i2 = 0; i2 < i; i2++) {
            this.clientEquations[i2].updateFromVariable(linearSolver, this, false);
        }
        // Emptied after notifying, so a later setValue reaches only equations added since.
        this.clientEquationCount = 0;
    }

    public final void updateRows(LinearSolver linearSolver, ClientEquation clientEquation) {
        int i = this.clientEquationCount;
        for (int i2 = 0; i2 < i; i2++) {
            this.clientEquations[i2].updateFromRow(linearSolver, clientEquation, false);
        }
        this.clientEquationCount = 0;
    }

    /**
     * Removes the first identical entry by shifting later slots left, keeping their order. For
     * example, removing B from [A, B, C] leaves A, C live with count 2, while the old last slot
     * still holds C. An equation not in the list changes nothing.
     */
    public final void removeClientEquation(ClientEquation clientEquation) {
        int i = 0;
        while (true) {
            int i2 = this.clientEquationCount;
            if (i >= i2) {
                return;
            }
            if (this.clientEquations[i] == clientEquation) {
                while (i < i2 - 1) {
                    ClientEquation[] clientEquationArr = this.clientEquations;
                    int i3 = i + 1;
                    clientEquationArr[i] = clientEquationArr[i3];
                    i = i3;
                }
                this.clientEquationCount--;
                return;
            }
            i++;
        }
    }

    @Override
    public final String toString() {
        return "" + this.id;
    }
}
