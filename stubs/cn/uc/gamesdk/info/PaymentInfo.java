// Stand-in for the UC game SDK (sign-in and billing service), which no registry serves.
package cn.uc.gamesdk.info;

public class PaymentInfo {
    private boolean allowContinuousPay;
    private String customInfo;
    private float amount;
    private int serverId;
    private String roleId;
    private String roleName;
    private String grade;

    public void setAllowContinuousPay(boolean allowContinuousPay) {
        this.allowContinuousPay = allowContinuousPay;
    }

    public void setCustomInfo(String customInfo) {
        this.customInfo = customInfo;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    @Override
    public String toString() {
        return "customInfo=" + customInfo + " amount=" + amount + " serverId=" + serverId + " roleId=" + roleId
                + " roleName=" + roleName + " grade=" + grade + " allowContinuousPay=" + allowContinuousPay;
    }
}
